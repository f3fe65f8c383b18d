/*
 * Chooses which extracted stream or streams to download for a requested PreferredType, returning
 * one track or a video track paired with a separate audio track. select dispatches on the type to
 * a tier method. A tier tries a target height range and, only when low is true, lower ranges after
 * it. Each tier delegates either to pickVideoWithAudio for one fixed container or to
 * pickCombinedStreams for a fixed container preference order. Those call findTrack for video and
 * findBestTrackByMime for audio, which scan the whole list and keep the highest-bitrate match. No
 * fields are shared, so calls need no particular order.
 */
package app.download.session;

import com.dalmera.rubbit.taskmanager.model.download.PreferredType;

import java.util.List;

import app.media3.DownloadExtraction;
import app.media3.FormatInfo;
import app.model5.DownloadStateResolver;

/**
 * Height ranges passed to the pickers are half-open: the range 900,1150 accepts 900 through 1149,
 * so a 1080-row track lands in the 1080p tier and an 1152-row track only in the 2K tier.
 */
public class StreamSelector {

    /**
     * Tries heights 300–399 across all containers first; the 210–299 fallback runs only with low
     * set, so a list whose tallest track is 240 rows yields null when low is false.
     */
    private DownloadExtraction[] pick360p(List<DownloadExtraction> info, boolean low){
        DownloadExtraction[] tmp = pickVideoRange(info, 300,400, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoRange(info, 210,300,0,100_000_000);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * Falls back first to 600–899 and then to 400–499; the first range that produces any result
     * wins, even if a later range holds a higher-bitrate track.
     */
    private DownloadExtraction[] pick1080p(List<DownloadExtraction> info, boolean low){
        DownloadExtraction[] tmp = pickVideoRange(info, 900,1150, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoRange(info, 600,900,0,100_000_000);
        if(tmp != null)
            return tmp;
        tmp = pickVideoRange(info, 400,500,0,100_000_000);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * Same height tiers as pick1080p, but each attempt is limited to one video container and one
     * audio container through pickVideoWithAudio, so a 1080-row webm track is ignored when
     * container is mp4.
     */
    private DownloadExtraction[] pick1080pContainer(List<DownloadExtraction> info, String container,String audioCont,  boolean low){
        DownloadExtraction[] tmp = pickVideoWithAudio(info, 900,1150, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoWithAudio(info,600,900,0,100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        tmp = pickVideoWithAudio(info,400,500,0,100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * Uses the single range 10–159 and passes true, so a combined 3gp track is preferred over
     * separate mp4 video plus m4a audio; there is no lower tier to fall back to.
     */
    private DownloadExtraction[] pick144p(List<DownloadExtraction> info, boolean low){
       return pickCombinedStreams(info, 10,160 , 0, 100_000_000,true);
    }

    /**
     * One range, 10–159, limited to the given video and audio containers.
     */
    private DownloadExtraction[] pick144pContainer(List<DownloadExtraction> info, String container, String audioCont,  boolean low){
        return pickVideoWithAudio(info, 10,160, 0, 100_000_000,container,audioCont);
    }

    /**
     * The fallback range 160–209 is tried only when the 210–299 range yields nothing and low is
     * set.
     */
    private DownloadExtraction[] pick240pContainer(List<DownloadExtraction> info, String container, String audioCont,  boolean low){
        DownloadExtraction[] tmp = pickVideoWithAudio(info, 210,300, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoWithAudio(info,160,210, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * Passes true at both heights, so combined 3gp tracks are considered right after combined mp4
     * and before split mp4 video plus audio.
     */
    private DownloadExtraction[] pick240p(List<DownloadExtraction> info, boolean low){
        DownloadExtraction[] tmp = pickCombinedStreams(info, 210,300 , 0, 100_000_000,true);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickCombinedStreams(info, 160,210 , 0, 100_000_000,true);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * With low set the search walks 1150–1799, then 900–1149, then 600–899, stopping at the first
     * range that produces a result.
     */
    private DownloadExtraction[] pick2K(List<DownloadExtraction> info, boolean low){
        DownloadExtraction[] tmp = pickVideoRange(info, 1150,1800, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoRange(info, 900,1150, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        tmp = pickVideoRange(info, 600,900,0,100_000_000);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * Same three ranges as pick2K, but restricted to one video and one audio container.
     */
    private DownloadExtraction[] pick2KContainer(List<DownloadExtraction> info,String container,String audioCont, boolean low){
        DownloadExtraction[] tmp = pickVideoWithAudio(info, 1150,1800, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoWithAudio(info, 900,1150, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        tmp = pickVideoWithAudio(info,600,900,0,100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * Tries 300–399 in the given container, then 210–299 only if low is set.
     */
    private DownloadExtraction[] pick360pContainer(List<DownloadExtraction> info, String container, String audioCont, boolean low){
        DownloadExtraction[] tmp = pickVideoWithAudio(info, 300,400, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoWithAudio(info,210,300,0,100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * With low set the order is 400–499, 300–399, then 210–299.
     */
    private DownloadExtraction[] pick480p(List<DownloadExtraction> info, boolean low){
        DownloadExtraction[] tmp = pickVideoRange(info, 400,500, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoRange(info, 300,400, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        tmp = pickVideoRange(info, 210,300,0,100_000_000);
        if(tmp != null)
            return tmp;
        return null;

    }

    /**
     * Same three ranges as pick480p, restricted to the given containers.
     */
    private DownloadExtraction[] pick480pContainer(List<DownloadExtraction> info, String container,String audioCont, boolean low){
        DownloadExtraction[] tmp = pickVideoWithAudio(info, 400,500, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;

        if(!low) return null;
        tmp = pickVideoWithAudio(info,300,400, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        tmp = pickVideoWithAudio(info,210,300,0,100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        return null;

    }

    /**
     * With low set the search walks 2000–3499, 1150–1799, 900–1149 and 600–899 in that order,
     * returning the single track or pair from the first range that yields one.
     */
    private DownloadExtraction[] pick4KContainer(List<DownloadExtraction> info,String container,String audioCont, boolean low){
        DownloadExtraction[] tmp = pickVideoWithAudio(info, 2000,3500, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoWithAudio(info, 1150,1800, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        tmp = pickVideoWithAudio(info, 900,1150, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        tmp = pickVideoWithAudio(info,600,900,0,100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        return null;
    }


    /**
     * Same four ranges as pick4KContainer, but over all containers through pickCombinedStreams.
     */
    private DownloadExtraction[] pick4K(List<DownloadExtraction> info, boolean low){
        DownloadExtraction[] tmp = pickVideoRange(info, 2000,3500, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoRange(info, 1150,1800, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        tmp = pickVideoRange(info, 900,1150, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        tmp = pickVideoRange(info, 600,900,0,100_000_000);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * With low set the order is 600–899, 400–499, then 300–399.
     */
    private DownloadExtraction[] pick720p(List<DownloadExtraction> info, boolean low){
        DownloadExtraction[] tmp = pickVideoRange(info, 600,900, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoRange(info, 400,500, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        tmp = pickVideoRange(info, 300,400,0,100_000_000);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * Same three ranges as pick720p, restricted to the given containers.
     */
    private DownloadExtraction[] pick720pContainer(List<DownloadExtraction> info, String container, String audioCont, boolean low){
        DownloadExtraction[] tmp = pickVideoWithAudio(info, 600,900, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoWithAudio(info,400,500, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        tmp = pickVideoWithAudio(info,300,400,0,100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * The top range runs from 3900 up to Integer.MAX_VALUE exclusive; with low set it falls back
     * to 2000–3499 and then 1150–1799.
     */
    private DownloadExtraction[] pick8KContainer(List<DownloadExtraction> info, String container, String audioCont, boolean low){
        DownloadExtraction[] tmp = pickVideoWithAudio(info, 3900,Integer.MAX_VALUE, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoWithAudio(info, 2000,3500, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        tmp = pickVideoWithAudio(info, 1150,1800, 0, 100_000_000,container,audioCont);
        if(tmp != null)
            return tmp;
        return null;
    }

    /**
     * Same three ranges as pick8KContainer, over all containers.
     */
    private DownloadExtraction[] pick8K(List<DownloadExtraction> info, boolean low){
        DownloadExtraction[] tmp = pickVideoRange(info, 3900,Integer.MAX_VALUE, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        if(!low) return null;
        tmp = pickVideoRange(info, 2000,3500, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        tmp = pickVideoRange(info, 1150,1800, 0, 100_000_000);
        if(tmp != null)
            return tmp;
        return null;
    }


    /**
     * Keeps the track with the highest audio bitrate among those whose resolved state is 2, whose
     * audio bitrate lies in [minKbits, maxKbits) and whose lowercased extension equals mime
     * exactly. Returns null for an empty list or when nothing matches.
     */
    private DownloadExtraction findBestTrackByMime(List<DownloadExtraction> tracks, String mime, int minKbits, int maxKbits){
        DownloadExtraction output = null;
        for (DownloadExtraction sct : tracks) {
            FormatInfo stream = sct.getFormatInfo();
            if (DownloadStateResolver.resolveState(stream) != 2) continue;
            if (stream.getAudioBitrate() < minKbits || stream.getAudioBitrate() >= maxKbits) continue;
            // Only the extension is lowercased, so mime must be passed in lowercase, as every
            // caller here does.
            if (!stream.getExtension().toLowerCase().equals(mime)) continue;
            if (output == null) {
                output = sct;
                continue;
            }
            // A strictly greater current bitrate keeps the current pick; equal replaces it. For
            // bitrates 96, 160, 160 in list order, the second 160 is returned.
            if (output.getFormatInfo().getAudioBitrate() > stream.getAudioBitrate()) continue;
            output = sct;
        }
        if (output != null) {
            return output;
        }
        return null;
    }
    /**
     * Passes false so the early combined-3gp step in pickCombinedStreams is skipped and split mp4
     * video plus m4a audio is tried before any 3gp track.
     */
    private DownloadExtraction[] pickVideoRange(List<DownloadExtraction> info,int minHP, int maxHP,long minBits,long maxBits){
        return pickCombinedStreams(info,minHP,maxHP,minBits,maxBits,false);
    }

    /**
     * Any mp3 match in range wins outright. Otherwise the best m4a and best webm candidates
     * compete on audio bitrate.
     */
    private DownloadExtraction pickBestAudio(List<DownloadExtraction> info, int minKbits, int maxKbits){
        DownloadExtraction Mp3 = findBestTrackByMime(info,"mp3",minKbits,maxKbits);
        if(Mp3 != null) return Mp3;
        DownloadExtraction Aac = findBestTrackByMime(info,"m4a",minKbits,maxKbits);
        DownloadExtraction Tgp1 = findBestTrackByMime(info,"webm",minKbits,maxKbits);
        if(Aac == null && Tgp1 == null)
            return null;
        if(Aac != null && Tgp1 == null)
            return Aac;
        if(Tgp1 != null && Aac == null)
            return Tgp1;
        // The comparison is strict, so a tie goes to m4a: webm 160 against m4a 128 gives webm,
        // while both at 128 gives m4a.
        return Tgp1.getFormatInfo().getAudioBitrate() > Aac.getFormatInfo().getAudioBitrate() ? Tgp1 : Aac;
    }

    // desType: 3 = video with audio, 1 = video only (paired with a separate audio track)
    private DownloadExtraction findTrack(List<DownloadExtraction> tracks,int desType,String container,int minH, int maxH,long minV, long maxV){
        // Keeps the track with the highest video bitrate among those whose resolved state equals
        // desType, whose height lies in [minH, maxH), whose video bitrate is at least minV and
        // whose lowercased extension equals container. A tie goes to the later track in the list.
        DownloadExtraction output = null;
        for (DownloadExtraction sct : tracks) {
            FormatInfo stream = sct.getFormatInfo();
            if(DownloadStateResolver.resolveState(stream) != desType) continue;
            if(stream.getVideoBitrate() < minV || stream.getAudioBitrate() >= maxV) continue;
            if(!stream.getExtension().toLowerCase().equals(container)) continue;
            // A track of exactly minH rows is accepted and one of exactly maxH rows is rejected,
            // which keeps adjacent tiers such as 900–1150 and 1150–1800 from both matching 1150.
            if(stream.getVideoHeight() < minH ) continue;
            if(stream.getVideoHeight() >= maxH ) continue;
            if(output == null){
                output = sct;
                continue;
            }
            if(output.getFormatInfo().getVideoBitrate() > stream.getVideoBitrate()) continue;
            output = sct;
        }
        if(output != null){
            return output;
        }
        return null;
    }
    /**
     * A state-3 track in the container is returned alone. Otherwise both an audio track in
     * audioContainer and a state-1 video track must exist for the two-element result {video,
     * audio}; if either is missing, the result is null.
     */
    private DownloadExtraction[] pickVideoWithAudio(List<DownloadExtraction> tracks,int minH, int maxH,long minV, long maxV,String container, String audioContainer){
        DownloadExtraction vts = findTrack(tracks,3,container,minH,maxH,minV,maxV);
        if(vts != null) return new DownloadExtraction[]{vts};
        // Audio is looked up before the state-1 video, so with no audio in range under 10000 the
        // method returns null without searching video-only tracks.
        DownloadExtraction Aac = findBestTrackByMime(tracks,audioContainer,0,10000);
        if(Aac == null) return null;
        vts = findTrack(tracks,1,container,minH,maxH,minV,maxV);
        if(vts == null) return null;
        return new DownloadExtraction[]{vts,Aac};

    }
    /**
     * Tries, in order: combined mp4; combined 3gp when low3Bool is true; mp4 video-only with the
     * best m4a; combined 3gp; 3gp video-only with m4a; combined webm; webm video-only with webm
     * audio; combined flv. A video-only match that finds no audio does not end the search but
     * falls through to the next step.
     */
    private DownloadExtraction[] pickCombinedStreams(List<DownloadExtraction> tracks,int minH, int maxH,long minV, long maxV,boolean low3Bool){
        DownloadExtraction vts = findTrack(tracks,3,"mp4",minH,maxH,minV,maxV);
        if(vts != null) return new DownloadExtraction[]{vts};
        if(low3Bool) {
            vts = findTrack(tracks, 3, "3gp", minH, maxH, minV, maxV);
            if (vts != null) return new DownloadExtraction[]{vts};
        }
        vts = findTrack(tracks,1,"mp4",minH,maxH,minV,maxV);
        if(vts != null) {
            // The audio bound here is 0 to 999999, wider than the 0 to 9999 used by
            // pickVideoWithAudio.
            DownloadExtraction Aac = findBestTrackByMime(tracks,"m4a",0,1000000);
            if(Aac != null)
                return new DownloadExtraction[]{vts,Aac};
        }
        vts = findTrack(tracks,3,"3gp",minH,maxH,minV,maxV);
        if(vts != null) return new DownloadExtraction[]{vts};
        vts = findTrack(tracks,1,"3gp",minH,maxH,minV,maxV);
        if(vts != null) {
            DownloadExtraction Aac = findBestTrackByMime(tracks,"m4a",0,1000000);
            if(Aac != null)
                return new DownloadExtraction[]{vts,Aac};
        }
        vts = findTrack(tracks,3,"webm",minH,maxH,minV,maxV);
        if(vts != null) return new DownloadExtraction[]{vts};
        vts = findTrack(tracks,1,"webm",minH,maxH,minV,maxV);
        if(vts != null) {
            // Split webm video is paired only with webm audio, never with m4a.
            DownloadExtraction Aac = findBestTrackByMime(tracks,"webm",0,1000000);
            if(Aac != null)
                return new DownloadExtraction[]{vts,Aac};
        }
        vts = findTrack(tracks,3,"flv",minH,maxH,minV,maxV);
        if(vts != null) return new DownloadExtraction[]{vts};
        return null;
    }

    /**
     * Returns null when nothing fits, a one-element array for a combined or audio-only pick, or
     * {video, audio} when a separate audio track is needed. An empty list makes every lookup
     * return null, so the result is null.
     */
    public DownloadExtraction[] select(List<DownloadExtraction> info, PreferredType t,boolean low){
        try{
            DownloadExtraction tmp = null;
            DownloadExtraction[] tmpS = null;
            DownloadExtraction Au = null;

            switch(t){
                // Container cases fix both sides of a pair: webm video pairs with webm audio,
                // while mp4, 3gp and flv pair with m4a.
                case _8K_MP4:
                    tmpS = pick8KContainer(info,"mp4","m4a",low);
                    break;
                case _4K_MP4:
                    tmpS = pick4KContainer(info,"mp4","m4a",low);
                    break;
                case _2K_MP4:
                    tmpS = pick2KContainer(info,"mp4","m4a",low);
                    break;
                case _1080p_MP4:
                    tmpS = pick1080pContainer(info,"mp4","m4a",low);
                    break;
                case _720p_MP4:
                    tmpS = pick720pContainer(info,"mp4","m4a",low);
                    break;
                case _480p_MP4:
                    tmpS = pick480pContainer(info,"mp4","m4a",low);
                    break;
                case _360p_MP4:
                    tmpS = pick360pContainer(info,"mp4","m4a",low);
                    break;
                case _240p_MP4:
                    tmpS = pick240pContainer(info,"mp4","m4a",low);
                    break;
                case _144p_MP4:
                    tmpS = pick144pContainer(info,"mp4","m4a",low);
                    break;
                case _8K_WEBM:
                    tmpS = pick8KContainer(info,"webm","webm",low);
                    break;
                case _4K_WEBM:
                    tmpS = pick4KContainer(info,"webm","webm",low);
                    break;
                case _2K_WEBM:
                    tmpS = pick2KContainer(info,"webm","webm",low);
                    break;
                case _1080p_WEBM:
                    tmpS = pick1080pContainer(info,"webm","webm",low);
                    break;
                case _720p_WEBM:
                    tmpS = pick720pContainer(info,"webm","webm",low);
                    break;
                case _480p_WEBM:
                    tmpS = pick480pContainer(info,"webm","webm",low);
                    break;
                case _360p_WEBM:
                    tmpS = pick360pContainer(info,"webm","webm",low);
                    break;
                case _240p_WEBM:
                    tmpS = pick240pContainer(info,"webm","webm",low);
                    break;
                case _144p_WEBM:
                    tmpS = pick144pContainer(info,"webm","webm",low);
                    break;
                case _8K_3GP:
                    tmpS = pick8KContainer(info,"3gp","m4a",low);
                    break;
                case _4K_3GP:
                    tmpS = pick4KContainer(info,"3gp","m4a",low);
                    break;
                case _2K_3GP:
                    tmpS = pick2KContainer(info,"3gp","m4a",low);
                    break;
                case _1080p_3GP:
                    tmpS = pick1080pContainer(info,"3gp","m4a",low);
                    break;
                case _720p_3GP:
                    tmpS = pick720pContainer(info,"3gp","m4a",low);
                    break;
                case _480p_3GP:
                    tmpS = pick480pContainer(info,"3gp","m4a",low);
                    break;
                case _360p_3GP:
                    tmpS = pick360pContainer(info,"3gp","m4a",low);
                    break;
                case _240p_3GP:
                    tmpS = pick240pContainer(info,"3gp","m4a",low);
                    break;
                case _144p_3GP:
                    tmpS = pick144pContainer(info,"3gp","m4a",low);
                    break;
                case _8K_flv:
                    tmpS = pick8KContainer(info,"flv","m4a",low);
                    break;
                case _4K_flv:
                    tmpS = pick4KContainer(info,"flv","m4a",low);
                    break;
                case _2K_flv:
                    tmpS = pick2KContainer(info,"flv","m4a",low);
                    break;
                case _1080p_flv:
                    tmpS = pick1080pContainer(info,"flv","m4a",low);
                    break;
                case _720p_flv:
                    tmpS = pick720pContainer(info,"flv","m4a",low);
                    break;
                case _480p_flv:
                    tmpS = pick480pContainer(info,"flv","m4a",low);
                    break;
                case _360p_flv:
                    tmpS = pick360pContainer(info,"flv","m4a",low);
                    break;
                case _240p_flv:
                    tmpS = pick240pContainer(info,"flv","m4a",low);
                    break;
                case _144p_flv:
                    // Unlike the other flv cases, the audio container here is flv; it is consulted
                    // only when no combined flv track of 10–159 rows exists.
                    tmpS = pick144pContainer(info,"flv","flv",low);
                    break;

                // Cases without a container search every container through pickCombinedStreams in
                // its fixed order.
                case _8K:
                    tmpS = pick8K(info,low);
                    break;
                case _4K:
                    tmpS = pick4K(info,low);
                    break;
                case _2K:
                    tmpS = pick2K(info,low);
                    break;
                case _1080p:
                    tmpS = pick1080p(info,low);
                    break;
                case _720p:
                    tmpS = pick720p(info,low);
                    break;
                case _480p:
                    tmpS = pick480p(info,low);
                    break;
                case _360p:
                    tmpS = pick360p(info,low);
                    break;
                case _240p:
                    tmpS = pick240p(info,low);
                    break;
                case _144p:
                    tmpS = pick144p(info,low);
                    break;

                // Audio cases fill tmp instead of tmpS. HQ and LQ split at 128, and because lower
                // bounds are inclusive and upper bounds exclusive, a 128 track counts as HQ.
                case mp3_HQ:
                    tmp = pickBestAudio(info,128,10000);
                    break;
                case mp3_LQ:
                    tmp = pickBestAudio(info,0,128);
                    break;
                case m4a_HQ:
                    tmp = findBestTrackByMime(info,"m4a",128,10000);
                    break;
                case m4a_LQ:
                    tmp = findBestTrackByMime(info,"m4a",0,128);
                    break;
                // Spans both the LQ and HQ ranges, so it returns the same track as the wider of
                // mp3_HQ or mp3_LQ picks.
                case mp3:
                    tmp = pickBestAudio(info,0,10000);
                    break;
                case m4a:
                    // The plain m4a case caps at 999, whereas m4a_HQ accepts up to 9999.
                    tmp = findBestTrackByMime(info,"m4a",0,1000);
                    break;

                default:
                    tmp = null;
            }

            // When tmpS is null, as in the audio cases, the default or a tier that found nothing,
            // tmp supplies the only candidate, which may itself be null.
            DownloadExtraction val1 = tmpS == null ? tmp : tmpS[0];
            // Only a two-element tier result carries a separate audio track; single-element
            // results and audio picks leave Au null.
            Au = (tmpS != null && tmpS.length == 2) ? tmpS[1] : null;
            if(val1 != null && Au != null) {
                return new DownloadExtraction[]{val1, Au};
            } else if (val1 != null) {
                return new DownloadExtraction[]{val1};
            }else{
                return null;
            }
        }catch (Exception e){
            // Any runtime failure in the lookups, such as the NullPointerException from switching
            // on a null t, is printed and reported as null, the same as finding nothing.
            e.printStackTrace();
            return null;
        }
    }

}

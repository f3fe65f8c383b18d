/*
 * Holds integer codes for four-character tags such as "ftyp", "moov" and "avcC", the box and
 * sample-entry type names of the ISO base media (MP4) format, plus helpers to take such a code
 * apart. Each constant is produced once by MediaUtils.integerCodeOf in the static initializer.
 * getHighByte and getLow24Bits split a code into its top byte and its low three bytes, and
 * toFourCcString turns a code back into four characters, high byte first. An instance wraps one
 * code so that it prints as its tag text.
 */
package app.ads2;

class FourCc {

    /**
     * These blank finals get their values only in the static block at the end of the class, so
     * they are not compile-time constants and cannot serve as switch case labels. Any new constant
     * must also be assigned there, or the class will not compile.
     */
    public static final int TYPE_FTYP;
    public static final int TYPE_AVC1;
    public static final int TYPE_AVC3;
    public static final int TYPE_HVC1;
    public static final int TYPE_HEV1;
    public static final int TYPE_S263;
    public static final int TYPE_D263;
    public static final int TYPE_MDAT;
    public static final int TYPE_MP4A;
    public static final int TYPE_DOT_MP3;
    public static final int TYPE_WAVE;
    public static final int TYPE_LPCM;
    public static final int TYPE_SOWT;
    public static final int TYPE_AC_3;
    public static final int TYPE_DAC3;
    public static final int TYPE_EC_3;
    public static final int TYPE_DEC3;
    public static final int TYPE_DTSC;
    public static final int TYPE_DTSH;
    public static final int TYPE_DTSL;
    public static final int TYPE_DTSE;
    public static final int TYPE_DDTS;
    public static final int TYPE_TFDT;
    public static final int TYPE_TFHD;
    public static final int TYPE_TREX;
    public static final int TYPE_TRUN;
    public static final int TYPE_SIDX;
    public static final int TYPE_MOOV;
    public static final int TYPE_MVHD;
    public static final int TYPE_TRAK;
    public static final int TYPE_MDIA;
    public static final int TYPE_MINF;
    public static final int TYPE_STBL;
    public static final int TYPE_AVCC;
    public static final int TYPE_HVCC;
    public static final int TYPE_ESDS;
    public static final int TYPE_MOOF;
    public static final int TYPE_TRAF;
    public static final int TYPE_MVEX;
    public static final int TYPE_MEHD;
    public static final int TYPE_TKHD;
    public static final int TYPE_EDTS;
    public static final int TYPE_ELST;
    public static final int TYPE_MDHD;
    public static final int TYPE_HDLR;
    public static final int TYPE_STSD;
    public static final int TYPE_PSSH;
    public static final int TYPE_SINF;
    public static final int TYPE_SCHM;
    public static final int TYPE_SCHI;
    public static final int TYPE_TENC;
    public static final int TYPE_ENCV;
    public static final int TYPE_ENCA;
    public static final int TYPE_FRMA;
    public static final int TYPE_SAIZ;
    public static final int TYPE_SAIO;
    public static final int TYPE_SBGP;
    public static final int TYPE_SGPD;
    public static final int TYPE_UUID;
    public static final int TYPE_SENC;
    public static final int TYPE_PASP;
    public static final int TYPE_TTML;
    private static final int TYPE_VMHD;
    public static final int TYPE_MP4V;
    public static final int TYPE_STTS;
    public static final int TYPE_STSS;
    public static final int TYPE_CTTS;
    public static final int TYPE_STSC;
    public static final int TYPE_STSZ;
    public static final int TYPE_STZ2;
    public static final int TYPE_STCO;
    public static final int TYPE_CO64;
    public static final int TYPE_TX3G;
    public static final int TYPE_WVTT;
    public static final int TYPE_STPP;
    public static final int TYPE_C608;
    public static final int TYPE_SAMR;
    public static final int TYPE_SAWB;
    public static final int TYPE_UDTA;
    public static final int TYPE_META;
    public static final int TYPE_ILST;
    public static final int TYPE_MEAN;
    public static final int TYPE_NAME;
    public static final int TYPE_DATA;
    public static final int TYPE_EMSG;
    public static final int TYPE_ST3D;
    public static final int TYPE_SV3D;
    public static final int TYPE_PROJ;
    public static final int TYPE_VP08;
    public static final int TYPE_VP09;
    public static final int TYPE_VPCC;
    public static final int TYPE_CAMM;
    public static final int TYPE_ALAC;
    /**
     * The wrapped code, fixed at construction; toString renders it through toFourCcString.
     */
    public final int value;

    /**
     * Returns bits 24 to 31 as a value from 0 to 255. The mask is needed because >> copies the
     * sign bit: for 0xFF000000 the shift alone gives -1, and the mask turns it into 255. For
     * 0x12345678 the result is 0x12.
     */
    public static int getHighByte(int fourcc) {
        return (fourcc >> 24) & 255;
    }

    /**
     * Keeps bits 0 to 23 by masking with 0xFFFFFF (16777215) and drops the top byte, so the result
     * is never negative; 0x12345678 gives 0x345678.
     */
    public static int getLow24Bits(int fourcc) {
        return fourcc & 16777215;
    }

    /**
     * Emits one char per byte, most significant first, each char holding the raw byte value 0 to
     * 255 rather than a decoded multi-byte character; 0x61626364 becomes "abcd". The first byte
     * uses >>>, so it needs no mask, while the other three use >> and need & 255 to drop
     * sign-extended bits.
     */
    public static String toFourCcString(int number) {
        return new StringBuilder(4).append((char) (number >>> 24)).append((char) ((number >> 16) & 255)).append((char) ((number >> 8) & 255)).append((char) (number & 255)).toString();
    }

    /**
     * Stores any int unchecked; nothing requires it to be one of the constants above.
     */
    public FourCc(int value2) {
        this.value = value2;
    }

    /**
     * A FourCc wrapping 0x61626364 prints as abcd.
     */
    @Override
    public String toString() {
        return toFourCcString(this.value);
    }

    static {
        // Runs once, when the class is first initialized, so each literal is converted a single
        // time. An unchecked exception from MediaUtils.integerCodeOf here would fail class
        // initialization with ExceptionInInitializerError and leave every constant unusable.
        TYPE_FTYP = MediaUtils.integerCodeOf("ftyp");
        TYPE_AVC1 = MediaUtils.integerCodeOf("avc1");
        TYPE_AVC3 = MediaUtils.integerCodeOf("avc3");
        TYPE_HVC1 = MediaUtils.integerCodeOf("hvc1");
        TYPE_HEV1 = MediaUtils.integerCodeOf("hev1");
        TYPE_S263 = MediaUtils.integerCodeOf("s263");
        TYPE_D263 = MediaUtils.integerCodeOf("d263");
        TYPE_MDAT = MediaUtils.integerCodeOf("mdat");
        TYPE_MP4A = MediaUtils.integerCodeOf("mp4a");
        // The tag strings are not limited to letters and digits: ".mp3" starts with a period and
        // "ac-3" contains a hyphen.
        TYPE_DOT_MP3 = MediaUtils.integerCodeOf(".mp3");
        TYPE_WAVE = MediaUtils.integerCodeOf("wave");
        TYPE_LPCM = MediaUtils.integerCodeOf("lpcm");
        TYPE_SOWT = MediaUtils.integerCodeOf("sowt");
        TYPE_AC_3 = MediaUtils.integerCodeOf("ac-3");
        TYPE_DAC3 = MediaUtils.integerCodeOf("dac3");
        TYPE_EC_3 = MediaUtils.integerCodeOf("ec-3");
        TYPE_DEC3 = MediaUtils.integerCodeOf("dec3");
        TYPE_DTSC = MediaUtils.integerCodeOf("dtsc");
        TYPE_DTSH = MediaUtils.integerCodeOf("dtsh");
        TYPE_DTSL = MediaUtils.integerCodeOf("dtsl");
        TYPE_DTSE = MediaUtils.integerCodeOf("dtse");
        TYPE_DDTS = MediaUtils.integerCodeOf("ddts");
        TYPE_TFDT = MediaUtils.integerCodeOf("tfdt");
        TYPE_TFHD = MediaUtils.integerCodeOf("tfhd");
        TYPE_TREX = MediaUtils.integerCodeOf("trex");
        TYPE_TRUN = MediaUtils.integerCodeOf("trun");
        TYPE_SIDX = MediaUtils.integerCodeOf("sidx");
        TYPE_MOOV = MediaUtils.integerCodeOf("moov");
        TYPE_MVHD = MediaUtils.integerCodeOf("mvhd");
        TYPE_TRAK = MediaUtils.integerCodeOf("trak");
        TYPE_MDIA = MediaUtils.integerCodeOf("mdia");
        TYPE_MINF = MediaUtils.integerCodeOf("minf");
        TYPE_STBL = MediaUtils.integerCodeOf("stbl");
        // Mixed-case literals such as "avcC", "hvcC", "TTML" and "vpcC" are passed exactly as
        // written, so their case is part of the tag string.
        TYPE_AVCC = MediaUtils.integerCodeOf("avcC");
        TYPE_HVCC = MediaUtils.integerCodeOf("hvcC");
        TYPE_ESDS = MediaUtils.integerCodeOf("esds");
        TYPE_MOOF = MediaUtils.integerCodeOf("moof");
        TYPE_TRAF = MediaUtils.integerCodeOf("traf");
        TYPE_MVEX = MediaUtils.integerCodeOf("mvex");
        TYPE_MEHD = MediaUtils.integerCodeOf("mehd");
        TYPE_TKHD = MediaUtils.integerCodeOf("tkhd");
        TYPE_EDTS = MediaUtils.integerCodeOf("edts");
        TYPE_ELST = MediaUtils.integerCodeOf("elst");
        TYPE_MDHD = MediaUtils.integerCodeOf("mdhd");
        TYPE_HDLR = MediaUtils.integerCodeOf("hdlr");
        TYPE_STSD = MediaUtils.integerCodeOf("stsd");
        TYPE_PSSH = MediaUtils.integerCodeOf("pssh");
        TYPE_SINF = MediaUtils.integerCodeOf("sinf");
        TYPE_SCHM = MediaUtils.integerCodeOf("schm");
        TYPE_SCHI = MediaUtils.integerCodeOf("schi");
        TYPE_TENC = MediaUtils.integerCodeOf("tenc");
        TYPE_ENCV = MediaUtils.integerCodeOf("encv");
        TYPE_ENCA = MediaUtils.integerCodeOf("enca");
        TYPE_FRMA = MediaUtils.integerCodeOf("frma");
        TYPE_SAIZ = MediaUtils.integerCodeOf("saiz");
        TYPE_SAIO = MediaUtils.integerCodeOf("saio");
        TYPE_SBGP = MediaUtils.integerCodeOf("sbgp");
        TYPE_SGPD = MediaUtils.integerCodeOf("sgpd");
        TYPE_UUID = MediaUtils.integerCodeOf("uuid");
        TYPE_SENC = MediaUtils.integerCodeOf("senc");
        TYPE_PASP = MediaUtils.integerCodeOf("pasp");
        TYPE_TTML = MediaUtils.integerCodeOf("TTML");
        TYPE_VMHD = MediaUtils.integerCodeOf("vmhd");
        TYPE_MP4V = MediaUtils.integerCodeOf("mp4v");
        TYPE_STTS = MediaUtils.integerCodeOf("stts");
        TYPE_STSS = MediaUtils.integerCodeOf("stss");
        TYPE_CTTS = MediaUtils.integerCodeOf("ctts");
        TYPE_STSC = MediaUtils.integerCodeOf("stsc");
        TYPE_STSZ = MediaUtils.integerCodeOf("stsz");
        TYPE_STZ2 = MediaUtils.integerCodeOf("stz2");
        TYPE_STCO = MediaUtils.integerCodeOf("stco");
        TYPE_CO64 = MediaUtils.integerCodeOf("co64");
        TYPE_TX3G = MediaUtils.integerCodeOf("tx3g");
        TYPE_WVTT = MediaUtils.integerCodeOf("wvtt");
        TYPE_STPP = MediaUtils.integerCodeOf("stpp");
        TYPE_C608 = MediaUtils.integerCodeOf("c608");
        TYPE_SAMR = MediaUtils.integerCodeOf("samr");
        TYPE_SAWB = MediaUtils.integerCodeOf("sawb");
        TYPE_UDTA = MediaUtils.integerCodeOf("udta");
        TYPE_META = MediaUtils.integerCodeOf("meta");
        TYPE_ILST = MediaUtils.integerCodeOf("ilst");
        TYPE_MEAN = MediaUtils.integerCodeOf("mean");
        TYPE_NAME = MediaUtils.integerCodeOf("name");
        TYPE_DATA = MediaUtils.integerCodeOf("data");
        TYPE_EMSG = MediaUtils.integerCodeOf("emsg");
        TYPE_ST3D = MediaUtils.integerCodeOf("st3d");
        TYPE_SV3D = MediaUtils.integerCodeOf("sv3d");
        TYPE_PROJ = MediaUtils.integerCodeOf("proj");
        TYPE_VP08 = MediaUtils.integerCodeOf("vp08");
        TYPE_VP09 = MediaUtils.integerCodeOf("vp09");
        TYPE_VPCC = MediaUtils.integerCodeOf("vpcC");
        TYPE_CAMM = MediaUtils.integerCodeOf("camm");
        TYPE_ALAC = MediaUtils.integerCodeOf("alac");
    }
}

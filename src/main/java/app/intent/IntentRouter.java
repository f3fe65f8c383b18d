/*
 * Routes an incoming Android Intent to one of the app's activities. handleIntent first
 * re-dispatches VIEW links whose scheme contains "rubbit", then takes text from the intent through
 * extractText and passes it to VideoLinkParser. The type code of the parser's first item can send
 * the intent to the media detail host or to the main activity. Otherwise, text that passes the
 * extension check goes to the download activity, and anything left, including intents with no
 * usable text, ends in the main activity. The Context given to the constructor is the only state,
 * and each path through handleIntent starts one activity through it.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalmera.rubbit.activities.ActivityGeneralDownload;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.ActivityMediaDetailHost;

import app.intent2.VideoLinkParser;

import app.model4.ViewState;

import mediation.holder.AdapterHolder;
import app.util2.AppUtils;


/**
 * Fields are not changed after construction, so one router can handle several intents in turn;
 * extensionPatterns is public and static, so changes to it affect every instance.
 */
public class IntentRouter
{
	// PERIODS + "{n}" matches what n chained ".*\\." matched: each step runs to the next period
	// only, so a text with many periods and no extension fails at once instead of backtracking
	// through every split. Line terminators stay excluded, as "." excludes them.
	private static final String PERIODS = "(?:[^.\\n\\r\\u0085\\u2028\\u2029]*\\.)";
	
	// Links whose text matches one of these are treated as direct file downloads
	public static String[] extensionPatterns = {
		".*\\.zip", ".*\\.zip.*", PERIODS + "{1}.*\\.zip.*", PERIODS + "{2}.*\\.zip.*",
		PERIODS + "{3}.*\\.zip.*", PERIODS + "{4}.*\\.zip.*", PERIODS + "{5}.*\\.zip.*",
		PERIODS + "{6}.*\\.zip.*", PERIODS + "{7}.*\\.zip.*", ".*\\.apk",
		".*\\.apk.*", PERIODS + "{1}.*\\.apk.*", PERIODS + "{2}.*\\.apk.*", PERIODS + "{3}.*\\.apk.*",
		PERIODS + "{4}.*\\.apk.*", PERIODS + "{5}.*\\.apk.*",
		PERIODS + "{6}.*\\.apk.*", PERIODS + "{7}.*\\.apk.*", ".*\\.avi",
		".*\\.avi.*", PERIODS + "{1}.*\\.avi.*", PERIODS + "{2}.*\\.avi.*", PERIODS + "{3}.*\\.avi.*",
		PERIODS + "{4}.*\\.avi.*", PERIODS + "{5}.*\\.avi.*",
		PERIODS + "{6}.*\\.avi.*", PERIODS + "{7}.*\\.avi.*", ".*\\.mp4",
		".*\\.mp4.*", PERIODS + "{1}.*\\.mp4.*", PERIODS + "{2}.*\\.mp4.*", PERIODS + "{3}.*\\.mp4.*",
		PERIODS + "{4}.*\\.mp4.*", PERIODS + "{5}.*\\.mp4.*",
		PERIODS + "{6}.*\\.mp4.*", PERIODS + "{7}.*\\.mp4.*", ".*\\.mp3",
		".*\\.mp3.*", PERIODS + "{1}.*\\.mp3.*", PERIODS + "{2}.*\\.mp3.*", PERIODS + "{3}.*\\.mp3.*",
		PERIODS + "{4}.*\\.mp3.*", PERIODS + "{5}.*\\.mp3.*",
		PERIODS + "{6}.*\\.mp3.*", PERIODS + "{7}.*\\.mp3.*", ".*\\.jpg",
		".*\\.jpg.*", PERIODS + "{1}.*\\.jpg.*", PERIODS + "{2}.*\\.jpg.*", PERIODS + "{3}.*\\.jpg.*",
		PERIODS + "{4}.*\\.jpg.*", PERIODS + "{5}.*\\.jpg.*",
		PERIODS + "{6}.*\\.jpg.*", PERIODS + "{7}.*\\.jpg.*", ".*\\.doc",
		".*\\.doc.*", PERIODS + "{1}.*\\.doc.*", PERIODS + "{2}.*\\.doc.*", PERIODS + "{3}.*\\.doc.*",
		PERIODS + "{4}.*\\.doc.*", PERIODS + "{5}.*\\.doc.*",
		PERIODS + "{6}.*\\.doc.*", PERIODS + "{7}.*\\.doc.*", ".*\\.rar",
		".*\\.rar.*", PERIODS + "{1}.*\\.rar.*", PERIODS + "{2}.*\\.rar.*", PERIODS + "{3}.*\\.rar.*", ".*\\.cab",
		".*\\.cab.*", PERIODS + "{1}.*\\.cab.*", PERIODS + "{2}.*\\.cab.*", PERIODS + "{3}.*\\.cab.*", ".*\\.tar",
		".*\\.tar.*", PERIODS + "{1}.*\\.tar.*", PERIODS + "{2}.*\\.tar.*", PERIODS + "{3}.*\\.tar.*", ".*\\.exe",
		".*\\.exe.*", PERIODS + "{1}.*\\.exe.*", PERIODS + "{2}.*\\.exe.*", PERIODS + "{3}.*\\.exe.*", ".*\\.sis",
		".*\\.sis.*", PERIODS + "{1}.*\\.sis.*", PERIODS + "{2}.*\\.sis.*", PERIODS + "{3}.*\\.sis.*", ".*\\.ipa",
		".*\\.ipa.*", PERIODS + "{1}.*\\.ipa.*", PERIODS + "{2}.*\\.ipa.*", PERIODS + "{3}.*\\.ipa.*", ".*\\.xap",
		".*\\.xap.*", PERIODS + "{1}.*\\.xap.*", PERIODS + "{2}.*\\.xap.*", PERIODS + "{3}.*\\.xap.*", ".*\\.jar",
		".*\\.jar.*", PERIODS + "{1}.*\\.jar.*", PERIODS + "{2}.*\\.jar.*", PERIODS + "{3}.*\\.jar.*", ".*\\.sisx",
		".*\\.sisx.*", PERIODS + "{1}.*\\.sisx.*", PERIODS + "{2}.*\\.sisx.*", PERIODS + "{3}.*\\.sisx.*", ".*\\.mkv",
		".*\\.mkv.*", PERIODS + "{1}.*\\.mkv.*", PERIODS + "{2}.*\\.mkv.*", PERIODS + "{3}.*\\.mkv.*", ".*\\.3gp",
		".*\\.3gp.*", PERIODS + "{1}.*\\.3gp.*", PERIODS + "{2}.*\\.3gp.*", PERIODS + "{3}.*\\.3gp.*", ".*\\.wmv",
		".*\\.wmv.*", PERIODS + "{1}.*\\.wmv.*", PERIODS + "{2}.*\\.wmv.*", PERIODS + "{3}.*\\.wmv.*", ".*\\.flv",
		".*\\.flv.*", PERIODS + "{1}.*\\.flv.*", PERIODS + "{2}.*\\.flv.*", PERIODS + "{3}.*\\.flv.*", ".*\\.swf",
		".*\\.swf.*", PERIODS + "{1}.*\\.swf.*", PERIODS + "{2}.*\\.swf.*", PERIODS + "{3}.*\\.swf.*", ".*\\.aac",
		".*\\.aac.*", PERIODS + "{1}.*\\.aac.*", PERIODS + "{2}.*\\.aac.*", PERIODS + "{3}.*\\.aac.*", ".*\\.ac3",
		".*\\.ac3.*", PERIODS + "{1}.*\\.ac3.*", PERIODS + "{2}.*\\.ac3.*", PERIODS + "{3}.*\\.ac3.*", ".*\\.wma",
		".*\\.wma.*", PERIODS + "{1}.*\\.wma.*", PERIODS + "{2}.*\\.wma.*", PERIODS + "{3}.*\\.wma.*", ".*\\.ogg",
		".*\\.ogg.*", PERIODS + "{1}.*\\.ogg.*", PERIODS + "{2}.*\\.ogg.*", PERIODS + "{3}.*\\.ogg.*", ".*\\.flac",
		".*\\.flac.*", PERIODS + "{1}.*\\.flac.*", PERIODS + "{2}.*\\.flac.*", PERIODS + "{3}.*\\.flac.*", ".*\\.gif",
		".*\\.gif.*", PERIODS + "{1}.*\\.gif.*", PERIODS + "{2}.*\\.gif.*", PERIODS + "{3}.*\\.gif.*", ".*\\.png",
		".*\\.png.*", PERIODS + "{1}.*\\.png.*", PERIODS + "{2}.*\\.png.*", PERIODS + "{3}.*\\.png.*", ".*\\.jpeg",
		".*\\.jpeg.*", PERIODS + "{1}.*\\.jpeg.*", PERIODS + "{2}.*\\.jpeg.*", PERIODS + "{3}.*\\.jpeg.*", ".*\\.xls",
		".*\\.xls.*", PERIODS + "{1}.*\\.xls.*", PERIODS + "{2}.*\\.xls.*", PERIODS + "{3}.*\\.xls.*", ".*\\.pdf",
		".*\\.pdf.*", PERIODS + "{1}.*\\.pdf.*", PERIODS + "{2}.*\\.pdf.*", PERIODS + "{3}.*\\.pdf.*", ".*\\.txt",
		".*\\.txt.*", PERIODS + "{1}.*\\.txt.*", PERIODS + "{2}.*\\.txt.*", PERIODS + "{3}.*\\.txt.*", ".*\\.djvu",
		".*\\.djvu.*", PERIODS + "{1}.*\\.djvu.*", PERIODS + "{2}.*\\.djvu.*", PERIODS + "{3}.*\\.djvu.*", ".*\\.7z",
		".*\\.gz", ".*\\.xz", ".*\\.zz", ".*\\.bz", ".*\\.b1", ".*\\.db", ".*\\.mdf", ".*\\.iso", ".*\\.nrg",
		".*\\.ccd", ".*\\.gcd", ".*\\.dmg", ".*\\.img", ".*\\.mds", ".*\\.mdx", ".*\\.wim", ".*\\.win", ".*\\.bwi",
		".*\\.bin", ".*\\.bkp", ".*\\.bpp", ".*\\.pbp", ".*\\.gho", ".*\\.uzip", ".*\\.shar", ".*\\.nm3",
		".*\\.nm7", ".*\\.map", ".*\\.ozf2", ".*\\.cgmap", ".*\\.dgdat", ".*\\.mdb", ".*\\.vdb", ".*\\.pdb",
		".*\\.sql", ".*\\.abs", ".*\\.dat", ".*\\.duc", ".*\\.pak", ".*\\.cav", ".*\\.sav", ".*\\.sqlite",
		".*\\.aar", ".*\\.alz", ".*\\.ipk", ".*\\.pit", ".*\\.kgb", ".*\\.gpg", ".*\\.cbr", ".*\\.cbz", ".*\\.fwz",
		".*\\.zim", ".*\\.arc", ".*\\.arj", ".*\\.bz2", ".*\\.taz", ".*\\.tgz", ".*\\.txz", ".*\\.tbz", ".*\\.tlz",
		".*\\.lzh", ".*\\.lzo", ".*\\.tbz2", ".*\\.lzma", ".*\\.zipx", ".*\\.raes", ".*\\.file", ".*\\.jigdo",
		".*\\.torrent", ".*\\.jd", ".*\\.cs", ".*\\.ko", ".*\\.so", ".*\\.sh", ".*\\.py", ".*\\.adb", ".*\\.bat",
		".*\\.lnk", ".*\\.pif", ".*\\.inf", ".*\\.reg", ".*\\.deb", ".*\\.run", ".*\\.box", ".*\\.cap", ".*\\.dlc",
		".*\\.dpk", ".*\\.mq5", ".*\\.war", ".*\\.jad", ".*\\.jnlp", ".*\\.dll", ".*\\.msi", ".*\\.msu", ".*\\.msp",
		".*\\.air", ".*\\.pbi", ".*\\.rpm", ".*\\.dev", ".*\\.pkg", ".*\\.hta", ".*\\.asi", ".*\\.pyc", ".*\\.lua",
		".*\\.pwn", ".*\\.cls", ".*\\.ops", ".*\\.dcp", ".*\\.ova", ".*\\.obb", ".*\\.odex", ".*\\.ips", ".*\\.fir",
		".*\\.elf", ".*\\.bar", ".*\\.w3g", ".*\\.w3x", ".*\\.cso", ".*\\.swc", ".*\\.chd", ".*\\.rom", ".*\\.mpk",
		".*\\.nds", ".*\\.nes", ".*\\.gba", ".*\\.gbc", ".*\\.gci", ".*\\.a26", ".*\\.z64", ".*\\.z8", ".*\\.z80",
		".*\\.pup", ".*\\.gme", ".*\\.dsv", ".*\\.aos", ".*\\.cbs", ".*\\.osz", ".*\\.pck", ".*\\.ps2", ".*\\.cdp",
		".*\\.mbn", ".*\\.omod", ".*\\.p3t", ".*\\.ftf", ".*\\.hwt", ".*\\.nth", ".*\\.utz", ".*\\.lwt", ".*\\.tsk",
		".*\\.wgz", ".*\\.kdz", ".*\\.smt", ".*\\.wmz", ".*\\.xpi", ".*\\.crx", ".*\\.oex", ".*\\.ipsw",
		".*\\.upkg", ".*\\.theme", ".*\\.rmskin", ".*\\.gadget", ".*\\.dv", ".*\\.ts", ".*\\.rv", ".*\\.qt",
		".*\\.3g2", ".*\\.3gp2", ".*\\.3gpx", ".*\\.3gpp", ".*\\.3gpp2", ".*\\.3p2", ".*\\.a2e", ".*\\.amc",
		".*\\.are", ".*\\.asf", ".*\\.asx", ".*\\.axv", ".*\\.f4v", ".*\\.fid", ".*\\.flc", ".*\\.fli", ".*\\.gvp",
		".*\\.iva", ".*\\.m15", ".*\\.m2t", ".*\\.m2ts", ".*\\.m4u", ".*\\.m4v", ".*\\.mod", ".*\\.mov", ".*\\.mp2",
		".*\\.mpe", ".*\\.mpg", ".*\\.mpl", ".*\\.mts", ".*\\.nsv", ".*\\.ogm", ".*\\.ogv", ".*\\.qtl", ".*\\.rms",
		".*\\.rvx", ".*\\.sdp", ".*\\.smi", ".*\\.viv", ".*\\.vob", ".*\\.wmx", ".*\\.wvp", ".*\\.vivo",
		".*\\.qtrv", ".*\\.webm", ".*\\.rmvb", ".*\\.divx", ".*\\.mpeg", ".*\\.vdat", ".*\\.moov", ".*\\.mp4v",
		".*\\.mpls", ".*\\.bdmv", ".*\\.anim", ".*\\.movie", ".*\\.fmpeg", ".*\\.mpeg4", ".*\\.otrkey",
		".*\\.getPremiumSetToTrueOnTimeStamp", ".*\\.it", ".*\\.ra", ".*\\.rm", ".*\\.sw", ".*\\.wv", ".*\\.xi",
		".*\\.xm", ".*\\.3ga", ".*\\.669", ".*\\.aif", ".*\\.aifc", ".*\\.aiff", ".*\\.alp", ".*\\.amr", ".*\\.amz",
		".*\\.ape", ".*\\.awb", ".*\\.axa", ".*\\.caf", ".*\\.cda", ".*\\.cue", ".*\\.dts", ".*\\.f4a", ".*\\.f4b",
		".*\\.gp2", ".*\\.gp3", ".*\\.gp4", ".*\\.gp5", ".*\\.gpk", ".*\\.gsm", ".*\\.gtp", ".*\\.kar", ".*\\.m3u",
		".*\\.m4a", ".*\\.m4b", ".*\\.m4r", ".*\\.med", ".*\\.mid", ".*\\.mka", ".*\\.mmf", ".*\\.mo3", ".*\\.mpc",
		".*\\.mtm", ".*\\.nwc", ".*\\.oga", ".*\\.pls", ".*\\.ram", ".*\\.rax", ".*\\.rbs", ".*\\.s3m", ".*\\.sf2",
		".*\\.sid", ".*\\.snd", ".*\\.sns", ".*\\.spx", ".*\\.stm", ".*\\.syx", ".*\\.tta", ".*\\.ult", ".*\\.uni",
		".*\\.vdj", ".*\\.vlc", ".*\\.voc", ".*\\.wav", ".*\\.wave", ".*\\.wax", ".*\\.wvc", ".*\\.wvx", ".*\\.xmf",
		".*\\.mpga", ".*\\.m3u8", ".*\\.midi", ".*\\.xspf", ".*\\.ai", ".*\\.mp", ".*\\.pd", ".*\\.ps", ".*\\.3dm",
		".*\\.3ds", ".*\\.abr", ".*\\.bmp", ".*\\.cdr", ".*\\.cfm", ".*\\.cmp", ".*\\.dcr", ".*\\.dzp", ".*\\.emf",
		".*\\.eps", ".*\\.ico", ".*\\.irs", ".*\\.kom", ".*\\.mng", ".*\\.mtx", ".*\\.mtz", ".*\\.ncd", ".*\\.nef",
		".*\\.odg", ".*\\.pbw", ".*\\.psd", ".*\\.psf", ".*\\.raw", ".*\\.rd5", ".*\\.skp", ".*\\.svf", ".*\\.svg",
		".*\\.szn", ".*\\.tga", ".*\\.thm", ".*\\.tif", ".*\\.wdp", ".*\\.wmf", ".*\\.wrl", ".*\\.xcf", ".*\\.webp",
		".*\\.svgz", ".*\\.sh3d", ".*\\.md", ".*\\.rb", ".*\\.vs", ".*\\.zw", ".*\\.acb", ".*\\.akn", ".*\\.anb",
		".*\\.atc", ".*\\.axd", ".*\\.azw", ".*\\.bgl", ".*\\.bpm", ".*\\.ccf", ".*\\.cer", ".*\\.crt", ".*\\.clf",
		".*\\.clu", ".*\\.cpi", ".*\\.csa", ".*\\.der", ".*\\.dic", ".*\\.dpt", ".*\\.dsc", ".*\\.dtd", ".*\\.dvi",
		".*\\.dwg", ".*\\.enw", ".*\\.exp", ".*\\.f4m", ".*\\.fbl", ".*\\.fln", ".*\\.hmt", ".*\\.hsc", ".*\\.hwp",
		".*\\.ics", ".*\\.inb", ".*\\.inp", ".*\\.ivs", ".*\\.jam", ".*\\.key", ".*\\.lit", ".*\\.lrc", ".*\\.lst",
		".*\\.mcc", ".*\\.mdl", ".*\\.mft", ".*\\.mol", ".*\\.mrc", ".*\\.ns2", ".*\\.nzb", ".*\\.p12", ".*\\.p7b",
		".*\\.p7m", ".*\\.p7s", ".*\\.pbk", ".*\\.pbz", ".*\\.pez", ".*\\.pgn", ".*\\.plf", ".*\\.prc", ".*\\.rbz",
		".*\\.rdf", ".*\\.ris", ".*\\.rsa", ".*\\.sdt", ".*\\.sig", ".*\\.sks", ".*\\.spc", ".*\\.sps", ".*\\.spr",
		".*\\.srf", ".*\\.ssu", ".*\\.tnf", ".*\\.wct", ".*\\.wif", ".*\\.wps", ".*\\.xdf", ".*\\.acsm",
		".*\\.anki", ".*\\.binx", ".*\\.prop", ".*\\.ovpn", ".*\\.sign", ".*\\.kmz", ".*\\.gpx", ".*\\.cup",
		".*\\.kml", ".*\\.mps", ".*\\.ssf", ".*\\.avs", ".*\\.asc", ".*\\.apt", ".*\\.chr", ".*\\.ttf", ".*\\.phf",
		".*\\.woff", ".*\\.rsdf", ".*\\.urls", ".*\\.json", ".*\\.tex", ".*\\.log", ".*\\.vcf", ".*\\.srt",
		".*\\.ass", ".*\\.sub", ".*\\.nfo", ".*\\.csv", ".*\\.rss", ".*\\.css", ".*\\.xul", ".*\\.xml", ".*\\.ini",
		".*\\.cfg", ".*\\.sdc", ".*\\.odm", ".*\\.odp", ".*\\.ods", ".*\\.odt", ".*\\.otf", ".*\\.ots", ".*\\.ott",
		".*\\.sds", ".*\\.rtf", ".*\\.fb2", ".*\\.chm", ".*\\.xps", ".*\\.oxps", ".*\\.mobi", ".*\\.epub",
		".*\\.plist", ".*\\.docbook", ".*\\.shs", ".*\\.wks", ".*\\.wdb", ".*\\.adp", ".*\\.asd", ".*\\.mat",
		".*\\.mpp", ".*\\.pub", ".*\\.wcm", ".*\\.trx", ".*\\.wri", ".*\\.wiz", ".*\\.pps", ".*\\.ppt", ".*\\.dot",
		".*\\.pot", ".*\\.xla", ".*\\.xlc", ".*\\.xld", ".*\\.xll", ".*\\.xlm", ".*\\.xlt", ".*\\.xlw", ".*\\.docm",
		".*\\.dotm", ".*\\.docx", ".*\\.dotx", ".*\\.ppam", ".*\\.potm", ".*\\.pptm", ".*\\.pptx", ".*\\.ppsm",
		".*\\.ppsx", ".*\\.xltm", ".*\\.xlsb", ".*\\.xlam", ".*\\.xlsx", ".*\\.xlsm", ".*\\.xltx", ".*\\.sldm",
		".*\\.dd", ".*\\.dz", ".*\\.gb", ".*\\.ma", ".*\\.mw", ".*\\.nb", ".*\\.st", ".*\\.ws", ".*\\.adf",
		".*\\.afs", ".*\\.aia", ".*\\.ani", ".*\\.apm", ".*\\.ase", ".*\\.asl", ".*\\.atn", ".*\\.ava", ".*\\.awk",
		".*\\.azl", ".*\\.bak", ".*\\.bas", ".*\\.bif", ".*\\.bio", ".*\\.biz", ".*\\.bs7", ".*\\.bsi", ".*\\.bup",
		".*\\.c4d", ".*\\.cal", ".*\\.cat", ".*\\.cdb", ".*\\.cdf", ".*\\.cdg", ".*\\.cfc", ".*\\.clt", ".*\\.cod",
		".*\\.cr2", ".*\\.crl", ".*\\.csh", ".*\\.ctf", ".*\\.cvd", ".*\\.dbs", ".*\\.ddd", ".*\\.ddg", ".*\\.dgn",
		".*\\.diz", ".*\\.dnl", ".*\\.dof", ".*\\.dsk", ".*\\.dta", ".*\\.dvs", ".*\\.dwf", ".*\\.dwt", ".*\\.dxf",
		".*\\.ef2", ".*\\.efi", ".*\\.eot", ".*\\.etd", ".*\\.ett", ".*\\.ewb", ".*\\.ex4", ".*\\.ext", ".*\\.fdf",
		".*\\.fed", ".*\\.fig", ".*\\.flo", ".*\\.flp", ".*\\.fpx", ".*\\.gct", ".*\\.gdg", ".*\\.gem", ".*\\.gsb",
		".*\\.gsv", ".*\\.gtx", ".*\\.gvi", ".*\\.hex", ".*\\.hpk", ".*\\.hqx", ".*\\.i3d", ".*\\.ica", ".*\\.icf",
		".*\\.ide", ".*\\.ifo", ".*\\.inc", ".*\\.ird", ".*\\.ixl", ".*\\.jdb", ".*\\.jps", ".*\\.kdb", ".*\\.kfn",
		".*\\.kmv", ".*\\.ksf", ".*\\.lay", ".*\\.lha", ".*\\.lng", ".*\\.lok", ".*\\.lsp", ".*\\.m3d", ".*\\.mar",
		".*\\.max", ".*\\.mbp", ".*\\.mcr", ".*\\.mdd", ".*\\.mdt", ".*\\.mfw", ".*\\.mlc", ".*\\.mpx", ".*\\.mrp",
		".*\\.mso", ".*\\.mus", ".*\\.nas", ".*\\.nbm", ".*\\.nfi", ".*\\.obf", ".*\\.oms", ".*\\.opd", ".*\\.oxt",
		".*\\.pac", ".*\\.paf", ".*\\.pat", ".*\\.pbf", ".*\\.pcf", ".*\\.pcs", ".*\\.pdc", ".*\\.pes", ".*\\.pet",
		".*\\.pgm", ".*\\.pk3", ".*\\.pka", ".*\\.pnd", ".*\\.ppf", ".*\\.prd", ".*\\.prx", ".*\\.ptb", ".*\\.ptf",
		".*\\.ptp", ".*\\.puz", ".*\\.qmg", ".*\\.qsc", ".*\\.qtz", ".*\\.ras", ".*\\.rcf", ".*\\.rem", ".*\\.rfa",
		".*\\.rfl", ".*\\.rle", ".*\\.rpf", ".*\\.sai", ".*\\.scr", ".*\\.sfs", ".*\\.sfv", ".*\\.sgf", ".*\\.sib",
		".*\\.sim", ".*\\.sit", ".*\\.smc", ".*\\.smx", ".*\\.sna", ".*\\.spk", ".*\\.stb", ".*\\.stk", ".*\\.stl",
		".*\\.sty", ".*\\.svl", ".*\\.szb", ".*\\.top", ".*\\.tpf", ".*\\.tpl", ".*\\.trc", ".*\\.tsv", ".*\\.ttp",
		".*\\.tvs", ".*\\.upd", ".*\\.vce", ".*\\.vcs", ".*\\.vdf", ".*\\.vhd", ".*\\.vlt", ".*\\.vpl", ".*\\.vpp",
		".*\\.vpx", ".*\\.vsd", ".*\\.vtt", ".*\\.wad", ".*\\.wld", ".*\\.wmc", ".*\\.wna", ".*\\.wsc", ".*\\.wtv",
		".*\\.wzs", ".*\\.xab", ".*\\.xbk", ".*\\.xsd", ".*\\.xsf", ".*\\.xsn", ".*\\.xva", ".*\\.xwp", ".*\\.xyz",
		".*\\.ymp", ".*\\.zxp", ".*\\.azw3", ".*\\.fpsx", ".*\\.fzip", ".*\\.jpgx", ".*\\.opus", ".*\\.potx",
		".*\\.spl7", ".*\\.wbfs", ".*\\.xsql", ".*\\.zpak", ".*\\.accdb", ".*\\.mpcpl", ".*\\.pkpass", ".*\\.sb",
		".*\\.aax", ".*\\.adg", ".*\\.arf", ".*\\.ask", ".*\\.awp", ".*\\.cmd", ".*\\.cpp", ".*\\.dbc", ".*\\.df2",
		".*\\.dsn", ".*\\.dss", ".*\\.ens", ".*\\.esp", ".*\\.fbz", ".*\\.fla", ".*\\.fth", ".*\\.ftl", ".*\\.gcs",
		".*\\.ggb", ".*\\.gmk", ".*\\.gpc", ".*\\.gpp", ".*\\.grx", ".*\\.gxs", ".*\\.hip", ".*\\.isu", ".*\\.isz",
		".*\\.itz", ".*\\.lay", ".*\\.mbd", ".*\\.mpq", ".*\\.msa", ".*\\.mwf", ".*\\.nb0", ".*\\.nbh", ".*\\.npk",
		".*\\.nti", ".*\\.ocx", ".*\\.opf", ".*\\.ov2", ".*\\.pde", ".*\\.pdl", ".*\\.pdo", ".*\\.pfx", ".*\\.pkt",
		".*\\.prt", ".*\\.pxs", ".*\\.qcn", ".*\\.r3d", ".*\\.rdp", ".*\\.rrf", ".*\\.rte", ".*\\.rw2", ".*\\.sap",
		".*\\.sch", ".*\\.sdx", ".*\\.sef", ".*\\.sfp", ".*\\.skc", ".*\\.slf", ".*\\.smd", ".*\\.sss", ".*\\.sto",
		".*\\.suo", ".*\\.sva", ".*\\.svx", ".*\\.sxc", ".*\\.tac", ".*\\.tap", ".*\\.trk", ".*\\.vbk", ".*\\.vep",
		".*\\.vmi", ".*\\.vxp", ".*\\.wba", ".*\\.wbk", ".*\\.wpt", ".*\\.wss", ".*\\.xcm", ".*\\.xwp", ".*\\.zlp",
		".*\\.dwfx", ".*\\.indd", ".*\\.phar", ".*\\.tiff", ".*\\.wlmp"
	};
	
	/**
	 * Context that every open method uses to call startActivity.
	 */
	private Context context;
	public IntentRouter(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Returns the text to route, or null when the intent carries none. Shared text wins over the
	 * data URI. The SEND test uses contains, so SEND_MULTIPLE also qualifies, since its action
	 * string contains the SEND one, and its EXTRA_TEXT is read the same way.
	 */
	private String extractText(Intent intent)
	{
		String action = intent.getAction();
		// Without an action there is no way to tell shared text from a viewed link, so nothing is
		// extracted and the caller falls back to the main activity.
		if (action == null)
			return null;
		// Only a non-empty EXTRA_TEXT is accepted. A SEND intent with an empty extra does not fall
		// through to the data string, because the else-if requires VIEW.
		if (
			action.contains(Intent.ACTION_SEND) &&
			!AppUtils.StringUtils.isEmpty(intent.getCharSequenceExtra(Intent.EXTRA_TEXT))
		)
		{
			// The extra is read a second time here. toString flattens any styled CharSequence into
			// plain text for the parser.
			return intent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		}
		else if (
			action.equals(Intent.ACTION_VIEW) &&
			intent.getDataString() != null &&
			intent.getDataString().replaceAll(" ", "").length() > 0
		)
		{
			// Only plain spaces are stripped for the emptiness test. A data string of "   " is
			// rejected, but one made of tabs is returned as is.
			return intent.getDataString();
		}
		// Returning null also covers actions other than SEND and VIEW, such as MAIN from a
		// launcher.
		return null;
	}
	
	// Re-dispatches links that use the app's own scheme
	private boolean openRubbitLink(Intent intent)
	{
		// Runs before extractText, so an own-scheme VIEW link never reaches the parser or the
		// extension check.
		String action = intent.getAction();
		Uri data = intent.getData();
		// The scheme test is a case-sensitive substring check, so any scheme containing "rubbit"
		// anywhere qualifies. A link with a null scheme is left to the normal path.
		if (
			action != null && action.equals(Intent.ACTION_VIEW) &&
			data != null && data.getScheme() != null &&
			data.getScheme().contains("rubbit")
		)
		{
			// The new intent names no component, so the system resolves the target from the URI
			// alone. Only the action and data are copied; extras and flags of the incoming intent
			// are dropped.
			Intent view = new Intent(Intent.ACTION_VIEW, data);
			context.startActivity(view);
			// True tells handleIntent to stop, so exactly one activity is started for this intent.
			return true;
		}
		return false;
	}
	
	/**
	 * Receives the whole extracted text, not a URL cut out of it, so text that only contains a
	 * link is parsed as one URI.
	 */
	private void openDownload(String url)
	{
		Intent download = new Intent(context, ActivityGeneralDownload.class);
		download.setAction(Intent.ACTION_VIEW);
		download.setData(Uri.parse(url));
		// NEW_TASK together with MULTIPLE_TASK makes each download open as a separate task instead
		// of reusing an existing one. NEW_TASK is also what Android requires when the context is
		// not an Activity.
		download.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK |
			Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
			Intent.FLAG_ACTIVITY_NO_ANIMATION
		);
		context.startActivity(download);
	}
	
	/**
	 * Hands the parsed item to the detail host as a ViewState extra under
	 * "ARG_MEDIA_DETAIL_RESULT", the key the host has to read it back with.
	 */
	private void openMediaDetail(ViewState viewState)
	{
		Intent mediaDetail = new Intent(context, ActivityMediaDetailHost.class);
		mediaDetail.putExtra("ARG_MEDIA_DETAIL_RESULT", viewState);
		// NO_ANIMATION is the only flag set, so the detail screen joins the caller's task, unlike
		// the download and share routes.
		mediaDetail.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(mediaDetail);
	}
	
	/**
	 * With empty or null text this starts the main activity plainly, with no action, flags or
	 * extras, just as a normal launch would.
	 */
	private void openMain(String text)
	{
		Intent main = new Intent(context, ActivityMain.class);
		if (!AppUtils.StringUtils.isEmpty(text))
		{
			// Re-wraps the text as a SEND intent so the main activity receives it the same way as
			// a direct share, whatever the original action was.
			main.setAction(Intent.ACTION_SEND);
			// RETAIN_IN_RECENTS keeps the task in the recent apps list after the activity
			// finishes. NEW_TASK is needed when the context is not an Activity.
			main.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_NO_ANIMATION |
				Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS
			);
			main.putExtra(Intent.EXTRA_TEXT, text);
		}
		context.startActivity(main);
	}
	
	/**
	 * Entry point. Order matters: the own-scheme check, then the parser's item type, then the
	 * extension check, then the main fallback. Each return stops the chain after one activity is
	 * started.
	 */
	public void handleIntent(Intent intent)
	{
		if (openRubbitLink(intent))
			return;
		
		String text = extractText(intent);
		
		// Covers both the null from extractText and an empty extra.
		if (!AppUtils.StringUtils.isEmpty(text))
		{
			// The parser is built from the full text, so shared text with words around a link is
			// parsed as one string.
			VideoLinkParser videoLinkParser = new VideoLinkParser(text);
			// With no first item, routing goes straight to the extension check below.
			if (videoLinkParser.getFirstItem() != null)
			{
				AdapterHolder item = videoLinkParser.getFirstItem();
				// Only codes 1, 2, 3 and 5 end routing here. Any other code falls out of the
				// switch to the extension check, just like a missing item.
				int typeCode = item.getTypeCode();
				switch (typeCode)
				{
					// Case 1 is the only route that opens the detail screen directly from the
					// intent, without passing through the main activity.
					case 1:
						ViewState viewState =
							new ViewState(item.getNativeAdapter(), "intent");
						// Mode 2 is set before launch so the host gets the state already
						// configured.
						viewState.setMode(2);
						openMediaDetail(viewState);
						return;
					// Codes 2, 3 and 5 share one route: the original text, not the item, is passed
					// on to the main activity.
					case 2:
					case 3:
					case 5:
						openMain(text);
						return;
				}
			}
			
			// The download route needs two conditions. First, the parser found a first URL, or it
			// found no URL at all. Second, the text matches an extension pattern. For example, an
			// empty first URL with a non-empty URL fails the first condition and goes to main,
			// even for "a.zip". Every pattern starts with ".*", so the extension can follow any
			// leading text. The forms ending in ".*" also accept text after it, such as a query
			// string.
			if (
				(!AppUtils.StringUtils.isEmpty(videoLinkParser.getFirstUrl()) ||
				AppUtils.StringUtils.isEmpty(videoLinkParser.getUrl())) &&
				AppUtils.StringUtils.matchesAny(extensionPatterns, text)
			)
			{
				// The whole text, not the matched URL, becomes the download URI.
				openDownload(text);
				return;
			}
		}
		else
		{
			// Turns an empty extra into null so openMain gets one form for "no text" and does a
			// plain launch.
			text = null;
		}
		
		// Fallback for everything not routed above. Non-empty text goes to the main activity as a
		// SEND, and otherwise the activity just opens.
		openMain(text);
	}
}

/*
 * Holds two kinds of int constants: plain positions from 0 to 27, and arrays of int ids in which
 * each array lists its ids in strictly ascending order. The class comment pairs the positions with
 * the arrays, so a position only means something together with a chosen array. The same id can sit
 * at different positions in different arrays. There are no methods and no state beyond these
 * static finals. The scalar positions are compile-time constants, so javac copies their values
 * into the code that reads them, while the arrays are read through their fields.
 */
package app.resources4;

/**
 * Attribute id sets for styled attributes, and indices into those sets.
 */
public final class AttrIds {
   /**
    * Positions that share a value differ only by their letter suffix, so index0a through index0k
    * all equal 0. At run time only the value matters, and no two of these constants can be told
    * apart.
    */
   public static final int index0a = 0;

   /**
    * Position 1 exists in every array here except the four one-entry arrays, such as
    * styleable_0x010100b3_1. Reading position 1 from one of those throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final int index1a = 1;

   public static final int index1b = 1;

   public static final int index0b = 0;

   public static final int index2a = 2;

   public static final int index3a = 3;

   public static final int index5a = 5;

   public static final int index0c = 0;

   public static final int index2b = 2;

   public static final int index1c = 1;

   public static final int index3b = 3;

   public static final int index4a = 4;

   public static final int index9a = 9;

   public static final int index7a = 7;

   public static final int index6a = 6;

   public static final int index8a = 8;

   public static final int index10a = 10;

   public static final int index12a = 12;

   public static final int index0d = 0;

   public static final int index0e = 0;

   public static final int index1d = 1;

   public static final int index2c = 2;

   /**
    * Position 16 is in range only for arrays of at least 17 entries. Here those are the arrays
    * whose names end in _17, _21, _23, _25, _28, _29, _30, _32, _34 and _125; the _16 arrays stop
    * at 15.
    */
   public static final int index16a = 16;

   public static final int index0f = 0;

   public static final int index1e = 1;

   public static final int index0g = 0;

   public static final int index2d = 2;

   public static final int index3c = 3;

   public static final int index5b = 5;

   public static final int index4b = 4;

   public static final int index6b = 6;

   public static final int index0h = 0;

   public static final int index10b = 10;

   public static final int index7b = 7;

   public static final int index8b = 8;

   public static final int index9b = 9;

   public static final int index2e = 2;

   public static final int index11a = 11;

   public static final int index12b = 12;

   public static final int index13a = 13;

   public static final int index1f = 1;

   public static final int index14a = 14;

   public static final int index15a = 15;

   public static final int index5c = 5;

   /**
    * Position 23 needs at least 24 entries. Here that holds only for the arrays ending in _25,
    * _28, _29, _30, _32, _34 and _125.
    */
   public static final int index23a = 23;

   public static final int index17a = 17;

   public static final int index24a = 24;

   public static final int index21a = 21;

   public static final int index1g = 1;

   public static final int index19a = 19;

   public static final int index2f = 2;

   public static final int index3d = 3;

   public static final int index4c = 4;

   public static final int index6c = 6;

   public static final int index0i = 0;

   public static final int index8c = 8;

   public static final int index9c = 9;

   public static final int index11b = 11;

   public static final int index12c = 12;

   public static final int index16b = 16;

   public static final int index22a = 22;

   public static final int index13b = 13;

   public static final int index14b = 14;

   public static final int index15b = 15;

   public static final int index18a = 18;

   public static final int index17b = 17;

   public static final int index18b = 18;

   public static final int index20a = 20;

   public static final int index19b = 19;

   public static final int index20b = 20;

   public static final int index21b = 21;

   public static final int index23b = 23;

   public static final int index22b = 22;

   public static final int index24b = 24;

   /**
    * Position 25 needs at least 26 entries, which only the arrays ending in _28, _29, _30, _32,
    * _34 and _125 provide.
    */
   public static final int index25 = 25;

   /**
    * 27 is the largest position declared. It still falls inside every array of 28 or more entries,
    * for example the last slot of the _28 array.
    */
   public static final int index27 = 27;

   public static final int index0j = 0;

   public static final int index1h = 1;

   public static final int index2g = 2;

   public static final int index11c = 11;

   public static final int index2h = 2;

   public static final int index3e = 3;

   public static final int index4d = 4;

   public static final int index5d = 5;

   public static final int index9d = 9;

   public static final int index8d = 8;

   public static final int index6d = 6;

   public static final int index15c = 15;

   public static final int index13c = 13;

   public static final int index14c = 14;

   public static final int index7c = 7;

   public static final int index0k = 0;

   public static final int index10c = 10;

   public static final int index11d = 11;

   public static final int index12d = 12;

   public static final int index7d = 7;

   public static final int index1i = 1;

   /**
    * Declared last but not the largest value; the declaration order of these positions follows no
    * numeric order.
    */
   public static final int index26 = 26;

   /**
    * Each array name gives its first id in hexadecimal, then its length. For example, 0x7f04004d
    * is 2130968653, the first entry, and 29 is the count. Because entries ascend, that first id is
    * also the smallest. Names alone can start alike, as with styleable_0x7f04004d_6, so the length
    * suffix is what tells such arrays apart.
    */
   public static final int[] styleable_0x7f04004d_29 = new int[]{
            2130968653, 2130968654, 2130968655, 2130968788, 
            2130968789, 2130968790, 2130968791, 2130968792, 
            2130968793, 2130968823, 2130968847, 2130968848, 
            2130968900, 2130968956, 2130968961, 2130968968, 
            2130968969, 2130968971, 2130968984, 2130968997, 
            2130969113, 2130969187, 2130969220, 2130969240, 
            2130969241, 2130969326, 2130969329, 2130969411, 
            2130969421}
   ;

   /**
    * A one-entry array, so only position 0 is valid. Its single id also opens
    * styleable_0x010100b3_4 and styleable_0x010100b3_7, which carry the same hex prefix.
    */
   public static final int[] styleable_0x010100b3_1 = new int[]{
            16842931}
   ;

   public static final int[] styleable_0x0101013f_1 = new int[]{
            16843071}
   ;

   /**
    * Matches styleable_0x7f04004d_29 at positions 0 and 1 but diverges at position 2, where it
    * holds 2130968747 rather than 2130968655. So only positions 0 and 1 read the same id from both
    * arrays.
    */
   public static final int[] styleable_0x7f04004d_6 = new int[]{
            2130968653, 2130968654, 2130968747, 2130968956, 
            2130969329, 2130969421}
   ;

   public static final int[] styleable_0x7f040154_2 = new int[]{
            2130968916, 2130968985}
   ;

   /**
    * Mixes both id ranges. The one id near 16.8 million comes first, at position 0, and the seven
    * ids near 2.13 billion follow. This is what the ascending order forces in every mixed array.
    */
   public static final int[] styleable_0x010100f2_8 = new int[]{
            16842994, 2130968694, 2130968695, 2130969102, 
            2130969103, 2130969180, 2130969285, 2130969291}
   ;

   public static final int[] styleable_0x010100d4_6 = new int[]{
            16842964, 16843919, 16844096, 2130968900, 
            2130968917, 2130969095}
   ;

   public static final int[] styleable_0x7f0402e4_4 = new int[]{
            2130969316, 2130969317, 2130969318, 2130969319}
   ;

   public static final int[] styleable_0x7f040204_2 = new int[]{
            2130969092, 2130969093}
   ;

   public static final int[] styleable_0x01010119_4 = new int[]{
            16843033, 2130969312, 2130969409, 2130969410}
   ;

   public static final int[] styleable_0x01010142_4 = new int[]{
            16843074, 2130969406, 2130969407, 2130969408}
   ;

   public static final int[] styleable_0x01010034_7 = new int[]{
            16842804, 16843117, 16843118, 16843119, 
            16843120, 16843666, 16843667}
   ;

   public static final int[] styleable_0x01010034_21 = new int[]{
            16842804, 2130968647, 2130968648, 2130968649, 
            2130968650, 2130968651, 2130968861, 2130968862, 
            2130968863, 2130968864, 2130968866, 2130968867, 
            2130968868, 2130968869, 2130968937, 2130968940, 
            2130968948, 2130969030, 2130969096, 2130969371, 
            2130969398}
   ;

   /**
    * The longest array, at 125 entries, so every declared position from 0 to 27 is in range here.
    * Positions 0 and 1 hold the two low-range ids, and the other 123 are high-range.
    */
   public static final int[] styleable_0x01010057_125 = new int[]{
            16842839, 16842926, 2130968576, 2130968577, 
            2130968578, 2130968579, 2130968580, 2130968581, 
            2130968582, 2130968583, 2130968584, 2130968585, 
            2130968586, 2130968587, 2130968588, 2130968590, 
            2130968591, 2130968592, 2130968593, 2130968594, 
            2130968595, 2130968596, 2130968597, 2130968598, 
            2130968599, 2130968600, 2130968601, 2130968602, 
            2130968603, 2130968604, 2130968605, 2130968606, 
            2130968609, 2130968616, 2130968617, 2130968618, 
            2130968619, 2130968646, 2130968670, 2130968687, 
            2130968688, 2130968689, 2130968690, 2130968691, 
            2130968697, 2130968698, 2130968710, 2130968715, 
            2130968753, 2130968763, 2130968766, 2130968767, 
            2130968768, 2130968769, 2130968770, 2130968771, 
            2130968772, 2130968779, 2130968801, 2130968837, 
            2130968842, 2130968843, 2130968854, 2130968856, 
            2130968871, 2130968872, 2130968896, 2130968897, 
            2130968899, 2130968968, 2130968983, 2130969098, 
            2130969099, 2130969100, 2130969101, 2130969104, 
            2130969105, 2130969106, 2130969107, 2130969108, 
            2130969109, 2130969110, 2130969111, 2130969112, 
            2130969201, 2130969202, 2130969203, 2130969219, 
            2130969221, 2130969244, 2130969245, 2130969246, 
            2130969247, 2130969271, 2130969274, 2130969276, 
            2130969277, 2130969309, 2130969310, 2130969339, 
            2130969382, 2130969383, 2130969384, 2130969385, 
            2130969387, 2130969388, 2130969389, 2130969390, 
            2130969394, 2130969395, 2130969423, 2130969424, 
            2130969425, 2130969426, 2130969458, 2130969466, 
            2130969467, 2130969468, 2130969469, 2130969470, 
            2130969471, 2130969472, 2130969473, 2130969474, 
            2130969475}
   ;

   public static final int[] styleable_0x7f040050_6 = new int[]{
            2130968656, 2130968925, 2130968926, 2130968927, 
            2130968928, 2130968962}
   ;

   /**
    * Id 2130968900 sits at position 0 here but at position 12 in styleable_0x7f04004d_29 and at
    * position 3 in styleable_0x010100d4_6. A position therefore has to be paired with the right
    * array.
    */
   public static final int[] styleable_0x7f040144_10 = new int[]{
            2130968900, 2130968991, 2130968993, 2130968995, 
            2130968996, 2130969000, 2130969001, 2130969002, 
            2130969029, 2130969157}
   ;

   public static final int[] styleable_0x7f040057_4 = new int[]{
            2130968663, 2130968664, 2130968666, 2130968667}
   ;

   public static final int[] styleable_0x7f040030_1 = new int[]{
            2130968624}
   ;

   public static final int[] styleable_0x0101013f_13 = new int[]{
            16843071, 16843072, 2130968701, 2130968702, 
            2130968703, 2130968704, 2130968705, 2130968706, 
            2130968794, 2130968795, 2130968796, 2130968797, 
            2130968798}
   ;

   public static final int[] styleable_0x01010034_34 = new int[]{
            16842804, 16842923, 16843039, 16843087, 
            16843237, 2130968712, 2130968713, 2130968714, 
            2130968716, 2130968717, 2130968718, 2130968720, 
            2130968721, 2130968722, 2130968723, 2130968724, 
            2130968725, 2130968730, 2130968731, 2130968732, 
            2130968740, 2130968741, 2130968742, 2130968743, 
            2130968744, 2130968745, 2130968746, 2130968960, 
            2130968972, 2130968977, 2130969258, 2130969281, 
            2130969396, 2130969400}
   ;

   public static final int[] styleable_0x7f040087_6 = new int[]{
            2130968711, 2130968726, 2130968727, 2130968728, 
            2130969292, 2130969294}
   ;

   public static final int[] styleable_0x7f0400ae_16 = new int[]{
            2130968750, 2130968751, 2130968799, 2130968918, 
            2130968919, 2130968920, 2130968921, 2130968922, 
            2130968923, 2130968924, 2130969261, 2130969263, 
            2130969321, 2130969411, 2130969412, 2130969422}
   ;

   public static final int[] styleable_0x7f0401cd_2 = new int[]{
            2130969037, 2130969038}
   ;

   public static final int[] styleable_0x010101a5_3 = new int[]{
            16843173, 16843551, 2130968625}
   ;

   public static final int[] styleable_0x01010107_4 = new int[]{
            16843015, 2130968692, 2130968699, 2130968700}
   ;

   public static final int[] styleable_0x7f0401ae_2 = new int[]{
            2130969006, 2130969320}
   ;

   public static final int[] styleable_0x010100b3_7 = new int[]{
            16842931, 2130969034, 2130969035, 2130969036, 
            2130969080, 2130969089, 2130969090}
   ;

   public static final int[] styleable_0x7f040061_2 = new int[]{
            2130968673, 2130968674}
   ;

   public static final int[] styleable_0x7f040038_8 = new int[]{
            2130968632, 2130968633, 2130968658, 2130968752, 
            2130968865, 2130968953, 2130969308, 2130969402}
   ;

   public static final int[] styleable_0x7f040050_13 = new int[]{
            2130968656, 2130968657, 2130968669, 2130968900, 
            2130968929, 2130968930, 2130968960, 2130968970, 
            2130969121, 2130969238, 2130969258, 2130969281, 
            2130969448}
   ;

   public static final int[] styleable_0x7f040056_1 = new int[]{
            2130968662}
   ;

   public static final int[] styleable_0x7f0401a6_2 = new int[]{
            2130968998, 2130969097}
   ;

   public static final int[] styleable_0x7f04016d_6 = new int[]{
            2130968941, 2130968942, 2130968943, 2130968944, 
            2130968945, 2130968946}
   ;

   public static final int[] styleable_0x01010532_10 = new int[]{
            16844082, 16844083, 16844095, 16844143, 
            16844144, 2130968939, 2130968947, 2130968948, 
            2130968949, 2130969446}
   ;

   public static final int[] styleable_0x01010109_3 = new int[]{
            16843017, 16843264, 2130968950}
   ;

   public static final int[] styleable_0x010100af_9 = new int[]{
            16842927, 16842948, 16843046, 16843047, 
            16843048, 2130968848, 2130968855, 2130969154, 
            2130969280}
   ;

   public static final int[] styleable_0x010100b3_4 = new int[]{
            16842931, 16842996, 16842997, 16843137}
   ;

   public static final int[] styleable_0x010102ac_2 = new int[]{
            16843436, 16843437}
   ;

   public static final int[] styleable_0x010101b7_16 = new int[]{
            16843191, 16843192, 16843193, 16843194, 
            2130968656, 2130968657, 2130968804, 2130968971, 
            2130968973, 2130968974, 2130968975, 2130968978, 
            2130968979, 2130969258, 2130969322, 2130969323}
   ;

   /**
    * Holds the same two ids as positions 14 and 15 of styleable_0x010101b7_16, but here they are
    * at positions 0 and 1.
    */
   public static final int[] styleable_0x7f0402ea_2 = new int[]{
            2130969322, 2130969323}
   ;

   /**
    * Its first two entries equal the whole of styleable_0x7f040061_2, so positions 0 and 1 agree
    * between the two arrays.
    */
   public static final int[] styleable_0x7f040061_32 = new int[]{
            2130968673, 2130968674, 2130968719, 2130968729, 
            2130968733, 2130968753, 2130968763, 2130968771, 
            2130968772, 2130968778, 2130968899, 2130968938, 
            2130969115, 2130969116, 2130969188, 2130969262, 
            2130969296, 2130969365, 2130969372, 2130969373, 
            2130969374, 2130969375, 2130969376, 2130969377, 
            2130969378, 2130969379, 2130969380, 2130969381, 
            2130969386, 2130969391, 2130969392, 2130969397}
   ;

   public static final int[] styleable_0x0101000e_6 = new int[]{
            16842766, 16842960, 16843156, 16843230, 
            16843231, 16843232}
   ;

   /**
    * Positions 0 to 12 hold low-range ids and positions 13 to 22 hold high-range ids. The switch
    * happens at position 13, with 2130968589.
    */
   public static final int[] styleable_0x01010002_23 = new int[]{
            16842754, 16842766, 16842960, 16843014, 
            16843156, 16843230, 16843231, 16843233, 
            16843234, 16843235, 16843236, 16843237, 
            16843375, 2130968589, 2130968607, 2130968608, 
            2130968626, 2130968787, 2130968978, 2130968979, 
            2130969190, 2130969279, 2130969427}
   ;

   public static final int[] styleable_0x010100ae_9 = new int[]{
            16842926, 16843052, 16843053, 16843054, 
            16843055, 16843056, 16843057, 2130969237, 
            2130969324}
   ;

   public static final int[] styleable_0x010100d4_12 = new int[]{
            16842964, 16842973, 16843039, 2130968900, 
            2130968955, 2130968991, 2130968992, 2130968994, 
            2130968996, 2130968999, 2130969002, 2130969157}
   ;

   public static final int[] styleable_0x01010176_3 = new int[]{
            16843126, 16843465, 2130969196}
   ;

   public static final int[] styleable_0x7f0402e3_1 = new int[]{
            2130969315}
   ;

   public static final int[] styleable_0x7f04026d_2 = new int[]{
            2130969197, 2130969200}
   ;

   public static final int[] styleable_0x010100c4_11 = new int[]{
            16842948, 16842993, 2130968931, 2130968932, 
            2130968933, 2130968934, 2130968935, 2130969033, 
            2130969254, 2130969298, 2130969313}
   ;

   public static final int[] styleable_0x7f04019b_1 = new int[]{
            2130968987}
   ;

   public static final int[] styleable_0x7f040059_1 = new int[]{
            2130968665}
   ;

   public static final int[] styleable_0x010100da_17 = new int[]{
            16842970, 16843039, 16843296, 16843364, 
            2130968740, 2130968780, 2130968830, 2130968954, 
            2130968980, 2130969031, 2130969242, 2130969243, 
            2130969269, 2130969270, 2130969325, 2130969330, 
            2130969459}
   ;

   public static final int[] styleable_0x7f0402d0_2 = new int[]{
            2130969296, 2130969297}
   ;

   public static final int[] styleable_0x0101011f_3 = new int[]{
            16843039, 2130968900, 2130969118}
   ;

   public static final int[] styleable_0x010100b2_5 = new int[]{
            16842930, 16843126, 16843131, 16843362, 
            2130969220}
   ;

   public static final int[] styleable_0x01010124_14 = new int[]{
            16843044, 16843045, 16843074, 2130969284, 
            2130969311, 2130969335, 2130969336, 2130969340, 
            2130969403, 2130969404, 2130969405, 2130969441, 
            2130969442, 2130969443}
   ;

   public static final int[] styleable_0x01010002_3 = new int[]{
            16842754, 16842994, 16843087}
   ;

   /**
    * Runs through consecutive ids from 2130969343 to 2130969364, skips 2130969365, and ends at
    * 2130969368. Because of the skip, position and id offset differ by one from position 22 on.
    */
   public static final int[] styleable_0x7f0402ff_25 = new int[]{
            2130969343, 2130969344, 2130969345, 2130969346, 
            2130969347, 2130969348, 2130969349, 2130969350, 
            2130969351, 2130969352, 2130969353, 2130969354, 
            2130969355, 2130969356, 2130969357, 2130969358, 
            2130969359, 2130969360, 2130969361, 2130969362, 
            2130969363, 2130969364, 2130969366, 2130969367, 
            2130969368}
   ;

   public static final int[] styleable_0x01010095_16 = new int[]{
            16842901, 16842902, 16842903, 16842904, 
            16842906, 16842907, 16843105, 16843106, 
            16843107, 16843108, 16843692, 16844165, 
            2130968940, 2130968948, 2130969371, 2130969398}
   ;

   public static final int[] styleable_0x0101009a_28 = new int[]{
            16842906, 16843088, 2130968676, 2130968677, 
            2130968678, 2130968679, 2130968680, 2130968681, 
            2130968682, 2130968683, 2130968684, 2130968806, 
            2130968807, 2130968808, 2130968809, 2130968914, 
            2130968915, 2130968957, 2130968958, 2130968959, 
            2130968965, 2130968966, 2130968967, 2130969204, 
            2130969205, 2130969206, 2130969207, 2130969208}
   ;

   public static final int[] styleable_0x01010034_3 = new int[]{
            16842804, 2130968910, 2130968911}
   ;

   /**
    * Has 30 entries. Tracing position 27 gives 2130969418, and the last valid position is 29.
    */
   public static final int[] styleable_0x010100af_30 = new int[]{
            16842927, 16843072, 2130968693, 2130968748, 
            2130968749, 2130968788, 2130968789, 2130968790, 
            2130968791, 2130968792, 2130968793, 2130969113, 
            2130969114, 2130969119, 2130969157, 2130969185, 
            2130969186, 2130969220, 2130969326, 2130969327, 
            2130969328, 2130969411, 2130969413, 2130969414, 
            2130969415, 2130969416, 2130969417, 2130969418, 
            2130969419, 2130969420}
   ;

   public static final int[] styleable_0x01010000_5 = new int[]{
            16842752, 16842970, 2130969198, 2130969199, 
            2130969401}
   ;

   public static final int[] styleable_0x010100d4_3 = new int[]{
            16842964, 2130968656, 2130968657}
   ;

   /**
    * Holds three low-range ids and no high-range id. It is still strictly ascending, like every
    * other array here.
    */
   public static final int[] styleable_0x010100d0_3 = new int[]{
            16842960, 16842994, 16842995}
   ;
}

/*
 * Holds a fixed table of integer data with no behaviour: 155 scalar constants whose values run
 * from 0 to 88, and 64 int arrays named styleableIds1 through styleableIds64. The scalars read
 * naturally as positions into the arrays: a value k picks element k of an array that is longer
 * than k. Nothing in the class ties a given attrIndex constant to a particular array, so whoever
 * reads them must keep that pairing. Each scalar is a static final primitive with a constant
 * initializer, so it is a compile-time constant that the compiler copies into every class using
 * it. The arrays are built once, when this class is initialized.
 */
package app.ui;

/**
 * The class is final and has only static fields, so it is used purely through those fields.
 * Because the int scalars are inlined into callers at compile time, changing a value here has no
 * effect on already compiled users until they are recompiled too.
 */
public final class ResourceIds {
    /**
     * Several names share one value. For example attrIndex1, attrIndex125, attrIndex97,
     * attrIndex133 and attrIndex153 are all 0. Editing one of them leaves the others unchanged, so
     * each name has to be judged on its own.
     */
    public static final int attrIndex1 = 0;
    /**
     * attrIndex154 sits early in the list but holds 46, the same value as attrIndex83 further
     * down. The placement of a constant in the file says nothing about its value.
     */
    public static final int attrIndex154 = 46;
    public static final int attrIndex125 = 0;
    public static final int attrIndex97 = 0;
    public static final int attrIndex133 = 0;
    public static final int attrIndex153 = 0;
    /**
     * attrIndex2 is 5 even though it sits between constants holding 0 and 1. It matches
     * attrIndex51 and attrIndex129.
     */
    public static final int attrIndex2 = 5;
    public static final int attrIndex4 = 1;
    public static final int attrIndex47 = 1;
    public static final int attrIndex124 = 1;
    public static final int attrIndex132 = 1;
    public static final int attrIndex134 = 1;
    public static final int attrIndex3 = 2;
    public static final int attrIndex48 = 2;
    public static final int attrIndex126 = 2;
    public static final int attrIndex135 = 2;
    public static final int attrIndex5 = 3;
    public static final int attrIndex49 = 3;
    public static final int attrIndex127 = 3;
    public static final int attrIndex137 = 3;
    public static final int attrIndex6 = 4;
    public static final int attrIndex46 = 4;
    public static final int attrIndex123 = 4;
    public static final int attrIndex136 = 4;
    public static final int attrIndex51 = 5;
    public static final int attrIndex129 = 5;
    /**
     * attrIndex7 and attrIndex53 are 8, while the lines after them return to 7 and 6. The list is
     * not sorted by value, so finding the next free or matching index means searching the whole
     * file, not just nearby lines.
     */
    public static final int attrIndex7 = 8;
    public static final int attrIndex53 = 8;
    public static final int attrIndex130 = 7;
    public static final int attrIndex8 = 6;
    public static final int attrIndex50 = 6;
    public static final int attrIndex128 = 6;
    public static final int attrIndex52 = 7;
    public static final int attrIndex9 = 9;
    public static final int attrIndex11 = 10;
    public static final int attrIndex10 = 11;
    public static final int attrIndex12 = 12;
    public static final int attrIndex13 = 13;
    public static final int attrIndex16 = 14;
    public static final int attrIndex17 = 15;
    public static final int attrIndex54 = 15;
    public static final int attrIndex18 = 16;
    public static final int attrIndex68 = 16;
    public static final int attrIndex15 = 17;
    public static final int attrIndex55 = 17;
    public static final int attrIndex19 = 18;
    public static final int attrIndex56 = 18;
    public static final int attrIndex20 = 19;
    public static final int attrIndex45 = 19;
    /**
     * From here most values come in pairs. For example attrIndex59 and attrIndex22 are both 20,
     * and attrIndex77 and attrIndex21 are both 21. Each pair picks the same position, which is
     * only meaningful for arrays that have at least that many elements.
     */
    public static final int attrIndex59 = 20;
    public static final int attrIndex22 = 20;
    public static final int attrIndex77 = 21;
    public static final int attrIndex21 = 21;
    public static final int attrIndex73 = 22;
    public static final int attrIndex23 = 22;
    public static final int attrIndex58 = 23;
    public static final int attrIndex24 = 23;
    public static final int attrIndex14 = 24;
    public static final int attrIndex60 = 24;
    public static final int attrIndex92 = 25;
    public static final int attrIndex27 = 25;
    public static final int attrIndex26 = 26;
    public static final int attrIndex57 = 26;
    /**
     * attrIndex25 and attrIndex61 hold 28 and come before the pair holding 27. This is another
     * spot where the order in the file differs from the order of the values.
     */
    public static final int attrIndex25 = 28;
    public static final int attrIndex61 = 28;
    public static final int attrIndex28 = 27;
    public static final int attrIndex62 = 27;
    public static final int attrIndex29 = 29;
    public static final int attrIndex63 = 29;
    public static final int attrIndex64 = 30;
    public static final int attrIndex122 = 30;
    public static final int attrIndex30 = 31;
    public static final int attrIndex66 = 31;
    public static final int attrIndex31 = 32;
    public static final int attrIndex65 = 32;
    public static final int attrIndex32 = 33;
    public static final int attrIndex67 = 33;
    public static final int attrIndex33 = 34;
    public static final int attrIndex70 = 34;
    /**
     * attrIndex34 (35) and attrIndex35 (36) have no partner with the same value, unlike most
     * neighbouring lines.
     */
    public static final int attrIndex34 = 35;
    public static final int attrIndex35 = 36;
    public static final int attrIndex36 = 37;
    public static final int attrIndex71 = 37;
    public static final int attrIndex37 = 38;
    public static final int attrIndex72 = 38;
    public static final int attrIndex38 = 39;
    public static final int attrIndex69 = 39;
    public static final int attrIndex39 = 40;
    public static final int attrIndex74 = 40;
    public static final int attrIndex41 = 41;
    public static final int attrIndex75 = 41;
    public static final int attrIndex40 = 42;
    public static final int attrIndex76 = 42;
    public static final int attrIndex42 = 43;
    public static final int attrIndex78 = 43;
    public static final int attrIndex43 = 44;
    public static final int attrIndex79 = 44;
    public static final int attrIndex44 = 45;
    public static final int attrIndex148 = 45;
    public static final int attrIndex83 = 46;
    public static final int attrIndex105 = 47;
    public static final int attrIndex131 = 47;
    public static final int attrIndex88 = 48;
    public static final int attrIndex108 = 49;
    public static final int attrIndex85 = 50;
    public static final int attrIndex101 = 51;
    public static final int attrIndex82 = 52;
    public static final int attrIndex152 = 52;
    public static final int attrIndex84 = 53;
    public static final int attrIndex142 = 53;
    public static final int attrIndex81 = 54;
    public static final int attrIndex141 = 54;
    /**
     * attrIndex94 is 56, shared with attrIndex150 four lines below, while attrIndex149 and
     * attrIndex87 between them are 55.
     */
    public static final int attrIndex94 = 56;
    public static final int attrIndex149 = 55;
    public static final int attrIndex87 = 55;
    public static final int attrIndex150 = 56;
    public static final int attrIndex151 = 57;
    public static final int attrIndex86 = 57;
    public static final int attrIndex89 = 58;
    public static final int attrIndex145 = 58;
    public static final int attrIndex90 = 59;
    public static final int attrIndex146 = 59;
    /**
     * attrIndex80 is 61, one above attrIndex144 and attrIndex91 at 60. A value of 61 needs an
     * array of at least 62 elements. styleableIds18, with 61 elements, stops at position 60.
     */
    public static final int attrIndex80 = 61;
    public static final int attrIndex144 = 60;
    public static final int attrIndex91 = 60;
    /**
     * attrIndex140, attrIndex138, attrIndex139 and attrIndex143 return to values already used
     * above (50, 48, 49, 51), matching attrIndex85, attrIndex88, attrIndex108 and attrIndex101.
     */
    public static final int attrIndex140 = 50;
    public static final int attrIndex138 = 48;
    public static final int attrIndex139 = 49;
    /**
     * attrIndex98 and attrIndex99 jump to 66 and 67, while 62 to 65 are filled by the next lines.
     * The run 62 to 67 is complete only when these six lines are read together.
     */
    public static final int attrIndex98 = 66;
    public static final int attrIndex99 = 67;
    public static final int attrIndex93 = 62;
    public static final int attrIndex95 = 64;
    public static final int attrIndex96 = 65;
    public static final int attrIndex143 = 51;
    public static final int attrIndex147 = 63;
    public static final int attrIndex102 = 68;
    public static final int attrIndex103 = 69;
    public static final int attrIndex104 = 70;
    public static final int attrIndex100 = 71;
    public static final int attrIndex106 = 72;
    public static final int attrIndex107 = 73;
    public static final int attrIndex109 = 74;
    public static final int attrIndex110 = 75;
    public static final int attrIndex111 = 76;
    public static final int attrIndex113 = 77;
    public static final int attrIndex112 = 78;
    public static final int attrIndex114 = 79;
    public static final int attrIndex115 = 80;
    /**
     * attrIndex155 holds 81, in the middle of the attrIndex114 to attrIndex117 run, so numbering
     * by name does not follow numbering by value.
     */
    public static final int attrIndex155 = 81;
    public static final int attrIndex117 = 82;
    public static final int attrIndex116 = 83;
    public static final int attrIndex118 = 84;
    /**
     * The largest values here are 86, 87 and 88. Position 88 needs an array of at least 89
     * elements. styleableIds20 has exactly 89, and styleableIds14 has more.
     */
    public static final int attrIndex119 = 86;
    public static final int attrIndex121 = 87;
    public static final int attrIndex120 = 88;
    /**
     * Each array is read by position. styleableIds1 has 29 elements, so only positions 0 to 28 are
     * valid in it. For example, position 3 reads 2130968788. Within this array the values rise
     * from start to end.
     */
    public static final int[] styleableIds1 = {2130968653, 2130968654, 2130968655, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968823, 2130968847, 2130968848, 2130968900, 2130968956, 2130968961, 2130968968, 2130968969, 2130968971, 2130968984, 2130968997, 2130969113, 2130969187, 2130969220, 2130969240, 2130969241, 2130969326, 2130969329, 2130969411, 2130969421};
    /**
     * A one-element array accepts only position 0. Any attrIndex constant other than a 0 would
     * read past its end.
     */
    public static final int[] styleableIds2 = {16842931};
    public static final int[] styleableIds3 = {16843071};
    /**
     * styleableIds4 repeats 2130968653, 2130968654, 2130968956, 2130969329 and 2130969421 from
     * styleableIds1. Because the arrays are separate, each holds such a value at its own position:
     * 2130968956 is at position 3 here and at position 13 in styleableIds1.
     */
    public static final int[] styleableIds4 = {2130968653, 2130968654, 2130968747, 2130968956, 2130969329, 2130969421};
    public static final int[] styleableIds5 = {2130968916, 2130968985};
    public static final int[] styleableIds6 = {16842994, 2130968694, 2130968695, 2130969102, 2130969103, 2130969180, 2130969285, 2130969291};
    /**
     * styleableIds7 has the same six elements in the same order as styleableIds54. They are still
     * two distinct array objects, so a reference comparison between them is false.
     */
    public static final int[] styleableIds7 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 appears in styleableIds8 at position 1, in styleableIds9 at position 0 and as the
     * only element of styleableIds55. A position that finds it in one array does not find it in
     * another.
     */
    public static final int[] styleableIds8 = {16842960, 16843161};
    public static final int[] styleableIds9 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] styleableIds10 = {16843033, 2130969312, 2130969409, 2130969410};
    public static final int[] styleableIds11 = {16843074, 2130969406, 2130969407, 2130969408};
    public static final int[] styleableIds12 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] styleableIds13 = {16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968861, 2130968862, 2130968863, 2130968864, 2130968866, 2130968867, 2130968868, 2130968869, 2130968937, 2130968940, 2130968948, 2130969030, 2130969096, 2130969371, 2130969398};
    /**
     * styleableIds14 has 125 elements and is the longest array here. Every scalar value from 0 to
     * 88 is a valid position in it. For example, position 88 falls in its 2130969219, 2130969221
     * run, reading 2130969221.
     */
    public static final int[] styleableIds14 = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968609, 2130968616, 2130968617, 2130968618, 2130968619, 2130968646, 2130968670, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968697, 2130968698, 2130968710, 2130968715, 2130968753, 2130968763, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968779, 2130968801, 2130968837, 2130968842, 2130968843, 2130968854, 2130968856, 2130968871, 2130968872, 2130968896, 2130968897, 2130968899, 2130968968, 2130968983, 2130969098, 2130969099, 2130969100, 2130969101, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969201, 2130969202, 2130969203, 2130969219, 2130969221, 2130969244, 2130969245, 2130969246, 2130969247, 2130969271, 2130969274, 2130969276, 2130969277, 2130969309, 2130969310, 2130969339, 2130969382, 2130969383, 2130969384, 2130969385, 2130969387, 2130969388, 2130969389, 2130969390, 2130969394, 2130969395, 2130969423, 2130969424, 2130969425, 2130969426, 2130969458, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475};
    public static final int[] styleableIds15 = {2130968624};
    public static final int[] styleableIds16 = {16843173, 16843551, 2130968625};
    public static final int[] styleableIds17 = {16843015, 2130968692, 2130968699, 2130968700};
    /**
     * styleableIds18 has 61 elements, valid positions 0 to 60. Its run 2130969039 to 2130969088,
     * which leaves out 2130969080, also appears in styleableIds20. It starts at position 11 here
     * and at position 35 there, so the same element needs a different index in each array.
     */
    public static final int[] styleableIds18 = {16842948, 16843039, 16843040, 16843071, 16843072, 2130968660, 2130968661, 2130968708, 2130968781, 2130968784, 2130969032, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969091};
    public static final int[] styleableIds19 = {2130968786, 2130968901};
    /**
     * styleableIds20 has 89 elements, so the highest scalar value, 88, is its last valid position
     * and reads 2130969445. Adding an element anywhere but the end would shift every later
     * position, and every index that refers to them.
     */
    public static final int[] styleableIds20 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968660, 2130968661, 2130968708, 2130968784, 2130968860, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969209, 2130969215, 2130969239, 2130969444, 2130969445};
    public static final int[] styleableIds21 = {2130969006, 2130969320};
    public static final int[] styleableIds22 = {16842931, 2130969034, 2130969035, 2130969036, 2130969080, 2130969089, 2130969090};
    public static final int[] styleableIds23 = {2130968645, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968824};
    /**
     * Three elements, so positions 0 to 2. The scalars holding 0, 1 or 2, such as attrIndex3 or
     * attrIndex4, are the only ones in range.
     */
    public static final int[] styleableIds24 = {2130969370, 2130969393, 2130969399};
    public static final int[] styleableIds25 = {2130968632, 2130968633, 2130968658, 2130968752, 2130968865, 2130968953, 2130969308, 2130969402};
    public static final int[] styleableIds26 = {2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946};
    public static final int[] styleableIds27 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968939, 2130968947, 2130968948, 2130968949, 2130969446};
    public static final int[] styleableIds28 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleableIds29 = {16843173, 16844052};
    public static final int[] styleableIds30 = {2130968627, 2130968685, 2130968800, 2130968810, 2130969259, 2130969460};
    /**
     * styleableIds31, styleableIds32 and styleableIds34 share the run 16843551, then 16843554 to
     * 16843560, then onward to 2130969445. styleableIds31 adds 16842972 and 16843555 before that
     * run, so its positions are offset from the other two.
     */
    public static final int[] styleableIds31 = {16842972, 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968816, 2130968952, 2130969239, 2130969369, 2130969444, 2130969445};
    /**
     * styleableIds32 has 20 elements. styleableIds34 matches it position for position but drops
     * the final 2130969464, so position 19 exists only here.
     */
    public static final int[] styleableIds32 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968816, 2130968952, 2130969239, 2130969369, 2130969444, 2130969445, 2130969461, 2130969462, 2130969463, 2130969464};
    public static final int[] styleableIds33 = {2130968816, 2130968860, 2130968952, 2130969005, 2130969209, 2130969211, 2130969212, 2130969295, 2130969369, 2130969444};
    public static final int[] styleableIds34 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968816, 2130968952, 2130969239, 2130969369, 2130969444, 2130969445, 2130969461, 2130969462, 2130969463};
    public static final int[] styleableIds35 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968848, 2130968855, 2130969154, 2130969280};
    public static final int[] styleableIds36 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] styleableIds37 = {16843436, 16843437};
    public static final int[] styleableIds38 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * styleableIds39 has 23 elements, positions 0 to 22. Its first three values, 16842754,
     * 16842766 and 16842960, are followed by entries that styleableIds38 also holds, but at
     * different positions.
     */
    public static final int[] styleableIds39 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968626, 2130968787, 2130968978, 2130968979, 2130969190, 2130969279, 2130969427};
    public static final int[] styleableIds40 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969237, 2130969324};
    public static final int[] styleableIds41 = {2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164};
    public static final int[] styleableIds42 = {2130969191, 2130969192};
    public static final int[] styleableIds43 = {2130968630, 2130968815, 2130969032, 2130969239, 2130969282};
    public static final int[] styleableIds44 = {2130968895};
    public static final int[] styleableIds45 = {2130969165, 2130969369};
    public static final int[] styleableIds46 = {2130968858, 2130968859, 2130969117, 2130969122, 2130969166, 2130969438, 2130969439};
    public static final int[] styleableIds47 = {16843126, 16843465, 2130969196};
    public static final int[] styleableIds48 = {2130969315};
    public static final int[] styleableIds49 = {2130969197, 2130969200};
    /**
     * styleableIds50 has 11 elements. Position 2 reads 2130968931, the start of a run of five
     * consecutive values ending at 2130968935.
     */
    public static final int[] styleableIds50 = {16842948, 16842993, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130969033, 2130969254, 2130969298, 2130969313};
    public static final int[] styleableIds51 = {16842970, 16843039, 16843296, 16843364, 2130968740, 2130968780, 2130968830, 2130968954, 2130968980, 2130969031, 2130969242, 2130969243, 2130969269, 2130969270, 2130969325, 2130969330, 2130969459};
    public static final int[] styleableIds52 = {16842930, 16843126, 16843131, 16843362, 2130969220};
    public static final int[] styleableIds53 = {16842960, 2130968785};
    public static final int[] styleableIds54 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableIds55 = {16843161};
    public static final int[] styleableIds56 = {2130968831};
    /**
     * styleableIds57 has 14 elements, valid positions 0 to 13. Position 13, its last, reads
     * 2130969443.
     */
    public static final int[] styleableIds57 = {16843044, 16843045, 16843074, 2130969284, 2130969311, 2130969335, 2130969336, 2130969340, 2130969403, 2130969404, 2130969405, 2130969441, 2130969442, 2130969443};
    public static final int[] styleableIds58 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968940, 2130968948, 2130969371, 2130969398};
    /**
     * styleableIds59 has 30 elements, valid positions 0 to 29. Position 29 reads 2130969420, the
     * end of the run that starts at 2130969413.
     */
    public static final int[] styleableIds59 = {16842927, 16843072, 2130968693, 2130968748, 2130968749, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130969113, 2130969114, 2130969119, 2130969157, 2130969185, 2130969186, 2130969220, 2130969326, 2130969327, 2130969328, 2130969411, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420};
    public static final int[] styleableIds60 = {16842960, 2130968782, 2130968783, 2130968895, 2130968988, 2130969314};
    /**
     * styleableIds61 begins with 2130968785, the same value styleableIds53 holds at position 1.
     * Here it is at position 0.
     */
    public static final int[] styleableIds61 = {2130968785, 2130969248, 2130969249, 2130969250, 2130969251};
    public static final int[] styleableIds62 = {16842752, 16842970, 2130969198, 2130969199, 2130969401};
    public static final int[] styleableIds63 = {16842964, 2130968656, 2130968657};
    /**
     * styleableIds64 has three elements. Its first, 16842960, also appears in styleableIds8,
     * styleableIds20, styleableIds38, styleableIds39, styleableIds53 and styleableIds60, at
     * varying positions.
     */
    public static final int[] styleableIds64 = {16842960, 16842994, 16842995};
}

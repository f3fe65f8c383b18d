/*
 * Holds only constant data: four small int constants and a long series of public int arrays, each
 * a fixed list of resource id values in the layout Android styleable tables use. No logic runs
 * here. Readers pick an array by field and then address its entries by position, so where a value
 * sits inside its array matters as much as the value itself. In every array with more than one
 * entry the values climb in strictly ascending order, so no array lists the same id twice. The
 * same id can still appear in several arrays, usually at a different position in each.
 */
package ui.attrs;

/** Arrays of attribute resource ids, in the form Android's styleable tables use. */
public final class AttrIds {
  /**
   * The four flag fields are compile-time constants, so Java copies their values 0 to 3 into every
   * class that reads them. Changing one here has no effect on such a class until that class is
   * recompiled too. Reading one of them does not trigger initialization of AttrIds.
   */
  public static final int flagZero = 0;

  public static final int flagOne = 1;

  public static final int flagTwo = 2;

  public static final int flagThree = 3;

  /**
   * Each array field is created in the static initializer when AttrIds is first initialized. final
   * fixes only the reference, not the elements, which stay writable through the field. Every
   * reader shares that one instance, so a write made by one reader is seen by all others.
   */
  public static final int[] attrIds01 = new int[] {
    2130968638
  };

  public static final int[] attrIds02 = new int[] {
    2130968639
  };

  public static final int[] attrIds03 = new int[] {
    2130968640
  };

  public static final int[] attrIds04 = new int[] {
    2130968641
  };

  public static final int[] attrIds05 = new int[] {
    2130968642
  };

  public static final int[] attrIds06 = new int[] {
    2130968643
  };

  /**
   * Ordering holds only within an array, not across fields. attrIds01 to attrIds06 carry the
   * consecutive values 2130968638 to 2130968643, while this field and attrIds08 carry the two
   * lower values 2130968636 and 2130968637. attrIds09 then resumes at 2130968644.
   */
  public static final int[] attrIds07 = new int[] {
    2130968636
  };

  public static final int[] attrIds08 = new int[] {
    2130968637
  };

  public static final int[] attrIds09 = new int[] {
    2130968644
  };

  /**
   * With 29 entries, valid indexes run from 0 to 28. Values are addressed by position, so
   * 2130968956 is read at index 13 here, while the same value sits at index 3 in attrIds14.
   * Inserting a value anywhere before it would move it to index 14 and shift every later entry by
   * one.
   */
  public static final int[] attrIds10 = new int[] {
    2130968653,
    2130968654,
    2130968655,
    2130968788,
    2130968789,
    2130968790,
    2130968791,
    2130968792,
    2130968793,
    2130968823,
    2130968847,
    2130968848,
    2130968900,
    2130968956,
    2130968961,
    2130968968,
    2130968969,
    2130968971,
    2130968984,
    2130968997,
    2130969113,
    2130969187,
    2130969220,
    2130969240,
    2130969241,
    2130969326,
    2130969329,
    2130969411,
    2130969421
  };

  /**
   * A one-entry array. Its single value also opens attrIds47 and attrIds69, where it likewise sits
   * at index 0.
   */
  public static final int[] attrIds11 = new int[] {
    16842931
  };

  /**
   * Its only value also starts attrIds35, so index 0 resolves to the same id in both arrays.
   */
  public static final int[] attrIds12 = new int[] {
    16843071
  };

  /**
   * Empty array: its length is zero, so any index, even 0, throws ArrayIndexOutOfBoundsException,
   * and a loop over it runs no times.
   */
  public static final int[] attrIds13 = new int[] {};
  public static final int[] attrIds14 = new int[] {
    2130968653,
    2130968654,
    2130968747,
    2130968956,
    2130969329,
    2130969421
  };

  public static final int[] attrIds15 = new int[] {
    2130968916,
    2130968985
  };

  public static final int[] attrIds16 = new int[] {
    2130968610,
    2130968611,
    2130968612
  };

  public static final int[] attrIds17 = new int[] {
    16842994,
    2130968694,
    2130968695,
    2130969102,
    2130969103,
    2130969180,
    2130969285,
    2130969291
  };

  /**
   * Holds the same six values in the same order as attrIds106, but the two fields are separate
   * instances. == between them is false while Arrays.equals is true, and writing into one leaves
   * the other unchanged.
   */
  public static final int[] attrIds18 = new int[] {
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533
  };

  public static final int[] attrIds19 = new int[] {
    16842960,
    16843161
  };

  public static final int[] attrIds20 = new int[] {
    16843161,
    16843849,
    16843850,
    16843851
  };

  /**
   * The three smaller values come first and the larger ones follow, which keeps the ascending
   * order. To preserve that order, a new id goes in at its numeric place rather than at the end,
   * and every entry after it then moves up one index.
   */
  public static final int[] attrIds21 = new int[] {
    16842964,
    16843919,
    16844096,
    2130968900,
    2130968917,
    2130969095
  };

  public static final int[] attrIds22 = new int[] {
    2130969316,
    2130969317,
    2130969318,
    2130969319
  };

  public static final int[] attrIds23 = new int[] {
    2130969092,
    2130969093
  };

  public static final int[] attrIds24 = new int[] {
    16843033,
    2130969312,
    2130969409,
    2130969410
  };

  public static final int[] attrIds25 = new int[] {
    16843074,
    2130969406,
    2130969407,
    2130969408
  };

  public static final int[] attrIds26 = new int[] {
    16842804,
    16843117,
    16843118,
    16843119,
    16843120,
    16843666,
    16843667
  };

  public static final int[] attrIds27 = new int[] {
    16842804,
    2130968647,
    2130968648,
    2130968649,
    2130968650,
    2130968651,
    2130968861,
    2130968862,
    2130968863,
    2130968864,
    2130968866,
    2130968867,
    2130968868,
    2130968869,
    2130968937,
    2130968940,
    2130968948,
    2130969030,
    2130969096,
    2130969371,
    2130969398
  };

  /**
   * The largest array in the class, with 125 entries: the last valid index is 124, and index 125
   * throws. Gaps in its runs, such as 2130968588 followed directly by 2130968590, are part of its
   * contents; the skipped value is simply not listed.
   */
  public static final int[] attrIds28 = new int[] {
    16842839,
    16842926,
    2130968576,
    2130968577,
    2130968578,
    2130968579,
    2130968580,
    2130968581,
    2130968582,
    2130968583,
    2130968584,
    2130968585,
    2130968586,
    2130968587,
    2130968588,
    2130968590,
    2130968591,
    2130968592,
    2130968593,
    2130968594,
    2130968595,
    2130968596,
    2130968597,
    2130968598,
    2130968599,
    2130968600,
    2130968601,
    2130968602,
    2130968603,
    2130968604,
    2130968605,
    2130968606,
    2130968609,
    2130968616,
    2130968617,
    2130968618,
    2130968619,
    2130968646,
    2130968670,
    2130968687,
    2130968688,
    2130968689,
    2130968690,
    2130968691,
    2130968697,
    2130968698,
    2130968710,
    2130968715,
    2130968753,
    2130968763,
    2130968766,
    2130968767,
    2130968768,
    2130968769,
    2130968770,
    2130968771,
    2130968772,
    2130968779,
    2130968801,
    2130968837,
    2130968842,
    2130968843,
    2130968854,
    2130968856,
    2130968871,
    2130968872,
    2130968896,
    2130968897,
    2130968899,
    2130968968,
    2130968983,
    2130969098,
    2130969099,
    2130969100,
    2130969101,
    2130969104,
    2130969105,
    2130969106,
    2130969107,
    2130969108,
    2130969109,
    2130969110,
    2130969111,
    2130969112,
    2130969201,
    2130969202,
    2130969203,
    2130969219,
    2130969221,
    2130969244,
    2130969245,
    2130969246,
    2130969247,
    2130969271,
    2130969274,
    2130969276,
    2130969277,
    2130969309,
    2130969310,
    2130969339,
    2130969382,
    2130969383,
    2130969384,
    2130969385,
    2130969387,
    2130969388,
    2130969389,
    2130969390,
    2130969394,
    2130969395,
    2130969423,
    2130969424,
    2130969425,
    2130969426,
    2130969458,
    2130969466,
    2130969467,
    2130969468,
    2130969469,
    2130969470,
    2130969471,
    2130969472,
    2130969473,
    2130969474,
    2130969475
  };

  /**
   * Its second entry, 2130969276, also appears in attrIds28. Each array addresses it by its own
   * index, 1 here.
   */
  public static final int[] attrIds29 = new int[] {
    16843534,
    2130969276
  };

  public static final int[] attrIds30 = new int[] {
    2130968656,
    2130968925,
    2130968926,
    2130968927,
    2130968928,
    2130968962
  };

  public static final int[] attrIds31 = new int[] {
    2130968900,
    2130968991,
    2130968993,
    2130968995,
    2130968996,
    2130969000,
    2130969001,
    2130969002,
    2130969029,
    2130969157
  };

  public static final int[] attrIds32 = new int[] {
    2130968663,
    2130968664,
    2130968666,
    2130968667
  };

  public static final int[] attrIds33 = new int[] {
    2130968624
  };

  public static final int[] attrIds34 = new int[] {
    2130968811,
    2130968812,
    2130968813,
    2130968814
  };

  public static final int[] attrIds35 = new int[] {
    16843071,
    16843072,
    2130968701,
    2130968702,
    2130968703,
    2130968704,
    2130968705,
    2130968706,
    2130968794,
    2130968795,
    2130968796,
    2130968797,
    2130968798
  };

  /**
   * All six of its values reappear in attrIds110 and attrIds111, but not at the same positions.
   * 2130968845 is at index 3 here and at index 5 there, because those arrays place 16843627 and
   * 16843628 ahead of it.
   */
  public static final int[] attrIds36 = new int[] {
    16843247,
    16843248,
    16843249,
    2130968845,
    2130969332,
    2130969333
  };

  public static final int[] attrIds37 = new int[] {
    16842804,
    16842923,
    16843039,
    16843087,
    16843237,
    2130968712,
    2130968713,
    2130968714,
    2130968716,
    2130968717,
    2130968718,
    2130968720,
    2130968721,
    2130968722,
    2130968723,
    2130968724,
    2130968725,
    2130968730,
    2130968731,
    2130968732,
    2130968740,
    2130968741,
    2130968742,
    2130968743,
    2130968744,
    2130968745,
    2130968746,
    2130968960,
    2130968972,
    2130968977,
    2130969258,
    2130969281,
    2130969396,
    2130969400
  };

  public static final int[] attrIds38 = new int[] {
    2130968711,
    2130968726,
    2130968727,
    2130968728,
    2130969292,
    2130969294
  };

  public static final int[] attrIds39 = new int[] {
    2130968750,
    2130968751,
    2130968799,
    2130968918,
    2130968919,
    2130968920,
    2130968921,
    2130968922,
    2130968923,
    2130968924,
    2130969261,
    2130969263,
    2130969321,
    2130969411,
    2130969412,
    2130969422
  };

  public static final int[] attrIds40 = new int[] {
    2130969037,
    2130969038
  };

  public static final int[] attrIds41 = new int[] {
    16843173,
    16843551,
    2130968625
  };

  public static final int[] attrIds42 = new int[] {
    16843015,
    2130968692,
    2130968699,
    2130968700
  };

  /**
   * 61 entries, so valid indexes are 0 to 60. It shares the run 2130969039 to 2130969088 with
   * attrIds45, and both skip 2130969080, a value that attrIds47 does hold.
   */
  public static final int[] attrIds43 = new int[] {
    16842948,
    16843039,
    16843040,
    16843071,
    16843072,
    2130968660,
    2130968661,
    2130968708,
    2130968781,
    2130968784,
    2130969032,
    2130969039,
    2130969040,
    2130969041,
    2130969042,
    2130969043,
    2130969044,
    2130969045,
    2130969046,
    2130969047,
    2130969048,
    2130969049,
    2130969050,
    2130969051,
    2130969052,
    2130969053,
    2130969054,
    2130969055,
    2130969056,
    2130969057,
    2130969058,
    2130969059,
    2130969060,
    2130969061,
    2130969062,
    2130969063,
    2130969064,
    2130969065,
    2130969066,
    2130969067,
    2130969068,
    2130969069,
    2130969070,
    2130969071,
    2130969072,
    2130969073,
    2130969074,
    2130969075,
    2130969076,
    2130969077,
    2130969078,
    2130969079,
    2130969081,
    2130969082,
    2130969083,
    2130969084,
    2130969085,
    2130969086,
    2130969087,
    2130969088,
    2130969091
  };

  public static final int[] attrIds44 = new int[] {
    2130968786,
    2130968901
  };

  /**
   * 89 entries, so valid indexes are 0 to 88. The run it shares with attrIds43 starts much later
   * here because more small values come first. For example, 2130969039 is at index 11 in attrIds43
   * but at index 35 in this array.
   */
  public static final int[] attrIds45 = new int[] {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843189,
    16843190,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968628,
    2130968660,
    2130968661,
    2130968708,
    2130968784,
    2130968860,
    2130969039,
    2130969040,
    2130969041,
    2130969042,
    2130969043,
    2130969044,
    2130969045,
    2130969046,
    2130969047,
    2130969048,
    2130969049,
    2130969050,
    2130969051,
    2130969052,
    2130969053,
    2130969054,
    2130969055,
    2130969056,
    2130969057,
    2130969058,
    2130969059,
    2130969060,
    2130969061,
    2130969062,
    2130969063,
    2130969064,
    2130969065,
    2130969066,
    2130969067,
    2130969068,
    2130969069,
    2130969070,
    2130969071,
    2130969072,
    2130969073,
    2130969074,
    2130969075,
    2130969076,
    2130969077,
    2130969078,
    2130969079,
    2130969081,
    2130969082,
    2130969083,
    2130969084,
    2130969085,
    2130969086,
    2130969087,
    2130969088,
    2130969209,
    2130969215,
    2130969239,
    2130969444,
    2130969445
  };

  public static final int[] attrIds46 = new int[] {
    2130969006,
    2130969320
  };

  /**
   * Holds 2130969080, the one value missing from the shared runs of attrIds43 and attrIds45. Index
   * 0 holds the same value as attrIds11.
   */
  public static final int[] attrIds47 = new int[] {
    16842931,
    2130969034,
    2130969035,
    2130969036,
    2130969080,
    2130969089,
    2130969090
  };

  public static final int[] attrIds48 = new int[] {
    2130968645,
    2130968817,
    2130968818,
    2130968819,
    2130968820,
    2130968821,
    2130968822,
    2130968824
  };

  public static final int[] attrIds49 = new int[] {
    2130968673,
    2130968674
  };

  public static final int[] attrIds50 = new int[] {
    16843250,
    16843251,
    16843252,
    16843253,
    16843254,
    16843255,
    2130968838,
    2130968839,
    2130968840,
    2130968844,
    2130969189,
    2130969222
  };

  public static final int[] attrIds51 = new int[] {
    2130969370,
    2130969393,
    2130969399
  };

  public static final int[] attrIds52 = new int[] {
    2130968632,
    2130968633,
    2130968658,
    2130968752,
    2130968865,
    2130968953,
    2130969308,
    2130969402
  };

  public static final int[] attrIds53 = new int[] {
    2130968656,
    2130968657,
    2130968669,
    2130968900,
    2130968929,
    2130968930,
    2130968960,
    2130968970,
    2130969121,
    2130969238,
    2130969258,
    2130969281,
    2130969448
  };

  public static final int[] attrIds54 = new int[] {
    2130968662
  };

  public static final int[] attrIds55 = new int[] {
    2130968998,
    2130969097
  };

  public static final int[] attrIds56 = new int[] {
    2130968941,
    2130968942,
    2130968943,
    2130968944,
    2130968945,
    2130968946
  };

  public static final int[] attrIds57 = new int[] {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130968939,
    2130968947,
    2130968948,
    2130968949,
    2130969446
  };

  public static final int[] attrIds58 = new int[] {
    16843017,
    16843264,
    2130968950
  };

  /**
   * attrIds60 is this array without its middle value. So 16842961 is at index 2 here but at index
   * 1 there, and indexes from one array cannot be reused for the other.
   */
  public static final int[] attrIds59 = new int[] {
    16842755,
    16842960,
    16842961
  };

  public static final int[] attrIds60 = new int[] {
    16842755,
    16842961
  };

  public static final int[] attrIds61 = new int[] {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051
  };

  public static final int[] attrIds62 = new int[] {
    16843173,
    16844052
  };

  public static final int[] attrIds63 = new int[] {
    2130968627,
    2130968685,
    2130968800,
    2130968810,
    2130969259,
    2130969460
  };

  /**
   * Compared with attrIds65, this array has an extra 16842972 at the front and lacks 2130969461 to
   * 2130969464. Every value the two share is therefore one index lower in attrIds65: 16843551, for
   * example, is at index 1 here and index 0 there.
   */
  public static final int[] attrIds64 = new int[] {
    16842972,
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968816,
    2130968952,
    2130969239,
    2130969369,
    2130969444,
    2130969445
  };

  public static final int[] attrIds65 = new int[] {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968816,
    2130968952,
    2130969239,
    2130969369,
    2130969444,
    2130969445,
    2130969461,
    2130969462,
    2130969463,
    2130969464
  };

  public static final int[] attrIds66 = new int[] {
    2130968816,
    2130968860,
    2130968952,
    2130969005,
    2130969209,
    2130969211,
    2130969212,
    2130969295,
    2130969369,
    2130969444
  };

  /**
   * Equals the first 19 entries of attrIds65, lacking only its final 2130969464. Indexes 0 to 18
   * resolve to the same ids in both arrays, and index 19 exists only in attrIds65.
   */
  public static final int[] attrIds67 = new int[] {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968816,
    2130968952,
    2130969239,
    2130969369,
    2130969444,
    2130969445,
    2130969461,
    2130969462,
    2130969463
  };

  public static final int[] attrIds68 = new int[] {
    16842927,
    16842948,
    16843046,
    16843047,
    16843048,
    2130968848,
    2130968855,
    2130969154,
    2130969280
  };

  public static final int[] attrIds69 = new int[] {
    16842931,
    16842996,
    16842997,
    16843137
  };

  public static final int[] attrIds70 = new int[] {
    16843436,
    16843437
  };

  public static final int[] attrIds71 = new int[] {
    16842930,
    16843256,
    2130968912,
    2130968913
  };

  public static final int[] attrIds72 = new int[] {
    2130969148
  };

  /**
   * 16 entries, valid indexes 0 to 15. Its last two values, at indexes 14 and 15, are exactly the
   * contents of attrIds74, where they sit at indexes 0 and 1.
   */
  public static final int[] attrIds73 = new int[] {
    16843191,
    16843192,
    16843193,
    16843194,
    2130968656,
    2130968657,
    2130968804,
    2130968971,
    2130968973,
    2130968974,
    2130968975,
    2130968978,
    2130968979,
    2130969258,
    2130969322,
    2130969323
  };

  public static final int[] attrIds74 = new int[] {
    2130969322,
    2130969323
  };

  /**
   * Its first two values match attrIds49 at the same indexes. It also holds 2130969365, the one
   * value skipped in the run inside attrIds113.
   */
  public static final int[] attrIds75 = new int[] {
    2130968673,
    2130968674,
    2130968719,
    2130968729,
    2130968733,
    2130968753,
    2130968763,
    2130968771,
    2130968772,
    2130968778,
    2130968899,
    2130968938,
    2130969115,
    2130969116,
    2130969188,
    2130969262,
    2130969296,
    2130969365,
    2130969372,
    2130969373,
    2130969374,
    2130969375,
    2130969376,
    2130969377,
    2130969378,
    2130969379,
    2130969380,
    2130969381,
    2130969386,
    2130969391,
    2130969392,
    2130969397
  };

  public static final int[] attrIds76 = new int[] {
    2130969167,
    2130969168,
    2130969169,
    2130969170,
    2130969171,
    2130969172,
    2130969173,
    2130969174,
    2130969175,
    2130969176,
    2130969177,
    2130969178,
    2130969179
  };

  public static final int[] attrIds77 = new int[] {
    16842766,
    16842960,
    16843156,
    16843230,
    16843231,
    16843232
  };

  public static final int[] attrIds78 = new int[] {
    16842754,
    16842766,
    16842960,
    16843014,
    16843156,
    16843230,
    16843231,
    16843233,
    16843234,
    16843235,
    16843236,
    16843237,
    16843375,
    2130968589,
    2130968607,
    2130968608,
    2130968626,
    2130968787,
    2130968978,
    2130968979,
    2130969190,
    2130969279,
    2130969427
  };

  public static final int[] attrIds79 = new int[] {
    16842926,
    16843052,
    16843053,
    16843054,
    16843055,
    16843056,
    16843057,
    2130969237,
    2130969324
  };

  public static final int[] attrIds80 = new int[] {
    2130969159,
    2130969160,
    2130969161,
    2130969162,
    2130969163,
    2130969164
  };

  public static final int[] attrIds81 = new int[] {
    2130969191,
    2130969192
  };

  public static final int[] attrIds82 = new int[] {
    2130968630,
    2130968815,
    2130969032,
    2130969239,
    2130969282
  };

  /**
   * Its single value also sits at index 3 of attrIds118.
   */
  public static final int[] attrIds83 = new int[] {
    2130968895
  };

  /**
   * Same four values in the same order as attrIds71, but a separate instance, so == between the
   * two fields is false.
   */
  public static final int[] attrIds84 = new int[] {
    16842930,
    16843256,
    2130968912,
    2130968913
  };

  public static final int[] attrIds85 = new int[] {
    16842964,
    16842973,
    16843039,
    2130968900,
    2130968955,
    2130968991,
    2130968992,
    2130968994,
    2130968996,
    2130968999,
    2130969002,
    2130969157
  };

  public static final int[] attrIds86 = new int[] {
    2130969165,
    2130969369
  };

  public static final int[] attrIds87 = new int[] {
    2130968858,
    2130968859,
    2130969117,
    2130969122,
    2130969166,
    2130969438,
    2130969439
  };

  public static final int[] attrIds88 = new int[] {
    16843126,
    16843465,
    2130969196
  };

  public static final int[] attrIds89 = new int[] {
    2130969315
  };

  public static final int[] attrIds90 = new int[] {
    16842754,
    16842765,
    16842766,
    16842994,
    16843233,
    16843238,
    16843240,
    16843241,
    16843242,
    16843243,
    16843244,
    16843245,
    16843246,
    16843491,
    16844124,
    16844129,
    2130968621,
    2130968623,
    2130968832,
    2130968836,
    2130968909,
    2130968951,
    2130968971,
    2130968976,
    2130968990,
    2130969004,
    2130969031,
    2130969193,
    2130969214,
    2130969275,
    2130969278,
    2130969293,
    2130969331,
    2130969411,
    2130969450,
    2130969465
  };

  /**
   * attrIds92 lists the same four values in the same order. The two are still distinct arrays, so
   * a change made through one field does not show through the other.
   */
  public static final int[] attrIds91 = new int[] {
    16842994,
    16843049,
    16843050,
    2130968622
  };

  public static final int[] attrIds92 = new int[] {
    16842994,
    16843049,
    16843050,
    2130968622
  };

  public static final int[] attrIds93 = new int[] {
    16843239,
    2130968986,
    2130969194
  };

  public static final int[] attrIds94 = new int[] {
    16843039,
    16843040,
    2130969120,
    2130969123
  };

  /**
   * Its last entry, 2130969503, is the largest value in the class. Every value here is positive
   * and below Integer.MAX_VALUE, 2147483647, so each entry fits in an int without overflow.
   */
  public static final int[] attrIds95 = new int[] {
    2130968709,
    2130968841,
    2130968873,
    2130968898,
    2130969223,
    2130969224,
    2130969225,
    2130969226,
    2130969227,
    2130969228,
    2130969229,
    2130969230,
    2130969231,
    2130969232,
    2130969233,
    2130969234,
    2130969235,
    2130969236,
    2130969257,
    2130969273,
    2130969337,
    2130969338,
    2130969503
  };

  public static final int[] attrIds96 = new int[] {
    2130969197,
    2130969200
  };

  public static final int[] attrIds97 = new int[] {
    16842948,
    16842993,
    2130968931,
    2130968932,
    2130968933,
    2130968934,
    2130968935,
    2130969033,
    2130969254,
    2130969298,
    2130969313
  };

  public static final int[] attrIds98 = new int[] {
    2130968987
  };

  public static final int[] attrIds99 = new int[] {
    2130968665
  };

  public static final int[] attrIds100 = new int[] {
    16842970,
    16843039,
    16843296,
    16843364,
    2130968740,
    2130968780,
    2130968830,
    2130968954,
    2130968980,
    2130969031,
    2130969242,
    2130969243,
    2130969269,
    2130969270,
    2130969325,
    2130969330,
    2130969459
  };

  public static final int[] attrIds101 = new int[] {
    16842994,
    16843062,
    2130968615,
    2130969158,
    2130969272,
    2130969283
  };

  public static final int[] attrIds102 = new int[] {
    2130969296,
    2130969297
  };

  public static final int[] attrIds103 = new int[] {
    16843039,
    2130968900,
    2130969118
  };

  public static final int[] attrIds104 = new int[] {
    16842930,
    16843126,
    16843131,
    16843362,
    2130969220
  };

  public static final int[] attrIds105 = new int[] {
    16842960,
    2130968785
  };

  /**
   * Same contents as attrIds18; see the note there on separate instances.
   */
  public static final int[] attrIds106 = new int[] {
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533
  };

  /**
   * Its single value is also at index 1 of attrIds19 and at index 0 of attrIds20.
   */
  public static final int[] attrIds107 = new int[] {
    16843161
  };

  public static final int[] attrIds108 = new int[] {
    2130968831
  };

  public static final int[] attrIds109 = new int[] {
    16843044,
    16843045,
    16843074,
    2130969284,
    2130969311,
    2130969335,
    2130969336,
    2130969340,
    2130969403,
    2130969404,
    2130969405,
    2130969441,
    2130969442,
    2130969443
  };

  /**
   * attrIds111 lists these same ten values in the same order. Because they are separate arrays,
   * equality checks need Arrays.equals rather than ==.
   */
  public static final int[] attrIds110 = new int[] {
    16843247,
    16843248,
    16843249,
    16843627,
    16843628,
    2130968845,
    2130969332,
    2130969333,
    2130969341,
    2130969342
  };

  public static final int[] attrIds111 = new int[] {
    16843247,
    16843248,
    16843249,
    16843627,
    16843628,
    2130968845,
    2130969332,
    2130969333,
    2130969341,
    2130969342
  };

  public static final int[] attrIds112 = new int[] {
    16842754,
    16842994,
    16843087
  };

  /**
   * 25 entries. The run from 2130969343 to 2130969364 fills indexes 0 to 21, and the run then
   * skips 2130969365, so index 22 holds 2130969366.
   */
  public static final int[] attrIds113 = new int[] {
    2130969343,
    2130969344,
    2130969345,
    2130969346,
    2130969347,
    2130969348,
    2130969349,
    2130969350,
    2130969351,
    2130969352,
    2130969353,
    2130969354,
    2130969355,
    2130969356,
    2130969357,
    2130969358,
    2130969359,
    2130969360,
    2130969361,
    2130969362,
    2130969363,
    2130969364,
    2130969366,
    2130969367,
    2130969368
  };

  /**
   * Its last four values also appear in attrIds27. There they are interleaved with 2130969030 and
   * 2130969096, so their indexes differ between the two arrays.
   */
  public static final int[] attrIds114 = new int[] {
    16842901,
    16842902,
    16842903,
    16842904,
    16842906,
    16842907,
    16843105,
    16843106,
    16843107,
    16843108,
    16843692,
    16844165,
    2130968940,
    2130968948,
    2130969371,
    2130969398
  };

  public static final int[] attrIds115 = new int[] {
    16842906,
    16843088,
    2130968676,
    2130968677,
    2130968678,
    2130968679,
    2130968680,
    2130968681,
    2130968682,
    2130968683,
    2130968684,
    2130968806,
    2130968807,
    2130968808,
    2130968809,
    2130968914,
    2130968915,
    2130968957,
    2130968958,
    2130968959,
    2130968965,
    2130968966,
    2130968967,
    2130969204,
    2130969205,
    2130969206,
    2130969207,
    2130969208
  };

  public static final int[] attrIds116 = new int[] {
    16842804,
    2130968910,
    2130968911
  };

  /**
   * 30 entries. It shares 2130968788 to 2130968793 with attrIds10, at indexes 5 to 10 here and 3
   * to 8 there.
   */
  public static final int[] attrIds117 = new int[] {
    16842927,
    16843072,
    2130968693,
    2130968748,
    2130968749,
    2130968788,
    2130968789,
    2130968790,
    2130968791,
    2130968792,
    2130968793,
    2130969113,
    2130969114,
    2130969119,
    2130969157,
    2130969185,
    2130969186,
    2130969220,
    2130969326,
    2130969327,
    2130969328,
    2130969411,
    2130969413,
    2130969414,
    2130969415,
    2130969416,
    2130969417,
    2130969418,
    2130969419,
    2130969420
  };

  public static final int[] attrIds118 = new int[] {
    16842960,
    2130968782,
    2130968783,
    2130968895,
    2130968988,
    2130969314
  };

  public static final int[] attrIds119 = new int[] {
    2130968785,
    2130969248,
    2130969249,
    2130969250,
    2130969251
  };

  /**
   * Its first value, 16842752, is the smallest value in the class.
   */
  public static final int[] attrIds120 = new int[] {
    16842752,
    16842970,
    2130969198,
    2130969199,
    2130969401
  };

  public static final int[] attrIds121 = new int[] {
    16842964,
    2130968656,
    2130968657
  };

  /**
   * The last field. Its three values ascend like those of every other array, and 16842960 at index
   * 0 also begins attrIds105 and attrIds118.
   */
  public static final int[] attrIds122 = new int[] {
    16842960,
    16842994,
    16842995
  };
}

/*
 * Holds two kinds of static data: plain int index constants in several small groups, and int
 * arrays of identifier values. Nothing in the class links an index constant to a particular array,
 * so any pairing between them exists only where callers use both together. Values are fixed when
 * the class loads and nothing here computes or changes them. Each array lists its values in
 * strictly ascending order with no repeats: the smaller values come first, then the larger ones.
 * Several arrays repeat another array's exact contents or share a run of its values.
 */
package app.ui.styles;

/**
 * Only static members are shown, so callers read the fields directly and never need an instance.
 */
public final class ThemeAttrIds {

    /**
     * First group, numbered 0 to 3 with no gaps; other groups restart at 0, so the same number
     * appears under many names.
     */
    public static final int FONT_INDEX = 0;
    public static final int FONT_WEIGHT_INDEX = 1;
    public static final int LINE_SPACING_INDEX = 2;
    public static final int LETTER_SPACING_INDEX = 3;

    /**
     * Six consecutive positions, 0 through 5, reusing the numbers of the group above.
     */
    public static final int ALIGN_START_INDEX = 0;
    public static final int TEXT_SIZE_INDEX = 1;
    public static final int ICON_SIZE_INDEX = 2;
    public static final int TEXT_COLOR_INDEX = 3;
    public static final int BACKGROUND_INDEX = 4;
    public static final int BORDER_WIDTH_INDEX = 5;

    /**
     * Twelve positions, 0 through 11, with no gaps; the largest contiguous run among the index
     * constants.
     */
    public static final int GRAVITY_INDEX = 0;
    public static final int ORIENTATION_INDEX = 1;
    public static final int MARGIN_INDEX = 2;
    public static final int ELEVATION_INDEX = 3;
    public static final int RADIUS_INDEX = 4;
    public static final int FILL_INDEX = 5;
    public static final int STROKE_INDEX = 6;
    public static final int SHADOW_INDEX = 7;
    public static final int SCROLL_INDEX = 8;
    public static final int DIVIDER_INDEX = 9;
    public static final int MIN_WIDTH_INDEX = 10;
    public static final int MAX_WIDTH_INDEX = 11;

    /**
     * Position 4 is skipped, so CORNER_INDEX sits at 5 with nothing named at 4 in this group.
     */
    public static final int SELECTED_INDEX = 0;
    public static final int CHECKED_INDEX = 1;
    public static final int PRESSED_INDEX = 2;
    public static final int ENABLED_INDEX = 3;
    public static final int CORNER_INDEX = 5;

    /**
     * Listed out of numeric order; sorted, this block runs from 16 to 29, with HINT_INDEX at 28
     * and ITEM_SPACING_INDEX at 29 placed last. Against THEME_ATTRS_PRIMARY, whose 29 values fill
     * positions 0 to 28, 28 is the last valid position.
     */
    public static final int HINT_INDEX = 28;
    public static final int INPUT_TYPE_INDEX = 19;
    public static final int IMAGE_INDEX = 16;
    public static final int IMAGE_SCALE_INDEX = 17;
    public static final int IMAGE_TINT_INDEX = 18;
    public static final int LAYOUT_HEIGHT_INDEX = 20;
    public static final int LAYOUT_WIDTH_INDEX = 21;
    public static final int LAYOUT_WEIGHT_INDEX = 22;
    public static final int LAYOUT_GRAVITY_INDEX = 23;
    public static final int ANIMATION_INDEX = 24;
    public static final int TRANSITION_INDEX = 25;
    public static final int DURATION_INDEX = 26;
    public static final int INTERPOLATOR_INDEX = 27;
    public static final int ITEM_SPACING_INDEX = 29;

    /**
     * SELECTION_MODE_INDEX and CHOICE_MODE_INDEX both hold 2, so either name reads the same slot
     * of whatever array it is used with; changing one of them does not change the other.
     */
    public static final int SORT_MODE_INDEX = 1;
    public static final int SELECTION_MODE_INDEX = 2;
    public static final int CHOICE_MODE_INDEX = 2;
    public static final int DISPLAY_MODE_INDEX = 3;
    /**
     * These are 32 and 33. An array must hold at least 33 or 34 values for them to be valid; with
     * the 29-value THEME_ATTRS_PRIMARY, index 32 would throw ArrayIndexOutOfBoundsException.
     */
    public static final int SPAN_COUNT_INDEX = 32;
    public static final int COLUMN_COUNT_INDEX = 33;

    /**
     * Declared in reverse order: FADE_INDEX is 31 and DELAY_INDEX is 30.
     */
    public static final int FADE_INDEX = 31;
    public static final int DELAY_INDEX = 30;

    /**
     * Values overlap within this block: LOOP_INDEX and PROGRESS_STYLE_INDEX are both 1,
     * REPEAT_INDEX and PROGRESS_MODE_INDEX are both 2, and TIMEOUT_INDEX and PROGRESS_INDEX are
     * both 3.
     */
    public static final int LOOP_INDEX = 1;
    public static final int REPEAT_INDEX = 2;
    public static final int TIMEOUT_INDEX = 3;
    public static final int RETRY_INDEX = 4;
    public static final int PROGRESS_INDEX = 3;
    public static final int PROGRESS_STYLE_INDEX = 1;
    public static final int PROGRESS_MODE_INDEX = 2;

    /**
     * Position 5 is not named between these two, which hold 4 and 6.
     */
    public static final int BADGE_COLOR_INDEX = 4;
    public static final int BADGE_INDEX = 6;

    /**
     * TAB_INDEX holds 7, the same number as CARD_INDEX further down.
     */
    public static final int TAB_INDEX = 7;
    public static final int TAB_MODE_INDEX = 8;
    public static final int TAB_GRAVITY_INDEX = 9;

    /**
     * DIALOG_INDEX is 35, the largest index constant in the class; only THEME_ATTRS_FULL, with 125
     * values, is long enough for it to be a valid position.
     */
    public static final int DIALOG_INDEX = 35;
    public static final int DIALOG_MODE_INDEX = 0;
    public static final int DIALOG_BUTTON_INDEX = 5;
    public static final int DIALOG_STYLE_INDEX = 2;

    /**
     * DRAWER_WIDTH_INDEX at 15 sits far from the rest of this group, which runs 3 to 5.
     */
    public static final int DRAWER_INDEX = 3;
    public static final int DRAWER_WIDTH_INDEX = 15;
    public static final int DRAWER_GRAVITY_INDEX = 4;
    public static final int DRAWER_MODE_INDEX = 5;

    /**
     * MENU_INDEX is 9; the other three names of this kind run 6 to 8, and MENU_MODE_INDEX is 0.
     */
    public static final int MENU_INDEX = 9;
    public static final int MENU_MODE_INDEX = 0;
    public static final int MENU_ITEM_INDEX = 6;
    public static final int MENU_ICON_INDEX = 7;
    public static final int MENU_TEXT_INDEX = 8;

    /**
     * Positions 0 to 2 here, followed by two names at 5 and 6; 3 and 4 are not named in this
     * block.
     */
    public static final int TOOLBAR_MODE_INDEX = 0;
    public static final int TOOLBAR_STYLE_INDEX = 1;
    public static final int TOOLBAR_GRAVITY_INDEX = 2;
    public static final int SWITCH_MODE_INDEX = 5;
    public static final int SWITCH_INDEX = 6;

    public static final int CHECKBOX_INDEX = 3;

    /**
     * Two of these repeat earlier numbers: CARD_ELEVATION_INDEX at 8 matches TAB_MODE_INDEX, and
     * CARD_RADIUS_INDEX at 9 matches MENU_INDEX.
     */
    public static final int TOGGLE_INDEX = 1;
    public static final int CARD_ELEVATION_INDEX = 8;
    public static final int CARD_RADIUS_INDEX = 9;

    public static final int CHIP_INDEX = 4;
    public static final int AVATAR_INDEX = 13;

    /**
     * Declared out of order; sorted, the four values in this and the next block run 10, 11, 12 and
     * 14.
     */
    public static final int SLIDER_INDEX = 14;
    public static final int SPINNER_INDEX = 11;
    public static final int RATING_INDEX = 10;

    public static final int CARD_INDEX = 7;

    public static final int SEEKBAR_INDEX = 12;

    /**
     * Twenty-nine values in ascending order, so positions 0 to 28 are valid. Keep a new value at
     * its sorted place, since every array here keeps that order.
     */
    public static final int[] THEME_ATTRS_PRIMARY = new int[]{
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
     * One-element arrays, each holding a single value from the smaller range; THEME_ATTRS_WINDOW's
     * value also opens THEME_ATTRS_DIALOG_BODY and THEME_ATTRS_SLIDER.
     */
    public static final int[] THEME_ATTRS_WINDOW = new int[]{16842931};
    public static final int[] THEME_ATTRS_FULLSCREEN = new int[]{16843071};
    /**
     * Zero elements: a loop over it runs no times and reading index 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] EMPTY_ATTRS = new int[0];

    /**
     * Shares five of its six values with THEME_ATTRS_PRIMARY; only the third value is not in that
     * array.
     */
    public static final int[] THEME_ATTRS_BUTTON = new int[]{
            2130968653,
            2130968654,
            2130968747,
            2130968956,
            2130969329,
            2130969421
    };
    public static final int[] THEME_ATTRS_INPUT = new int[]{
            2130968916,
            2130968985
    };
    /**
     * Opens with one value from the smaller range, then seven from the larger; the same first
     * value also begins THEME_ATTRS_PANEL, THEME_ATTRS_ROUND and THEME_ATTRS_BORDER.
     */
    public static final int[] THEME_ATTRS_LIST = new int[]{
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
     * Holds the same six values in the same order as THEME_ATTRS_STROKE, but the two are separate
     * arrays, so an edit to one does not reach the other.
     */
    public static final int[] THEME_ATTRS_TEXT = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] THEME_ATTRS_LABEL = new int[]{16842960, 16843161};
    /**
     * Starts with the value that makes up all of THEME_ATTRS_ICON_ONLY and ends THEME_ATTRS_LABEL.
     */
    public static final int[] THEME_ATTRS_SEARCH = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] THEME_ATTRS_CHECK = new int[]{16843033, 2130969312, 2130969409, 2130969410};
    public static final int[] THEME_ATTRS_RADIO = new int[]{16843074, 2130969406, 2130969407, 2130969408};
    /**
     * THEME_ATTRS_SCROLL and THEME_ATTRS_CONTAINER both begin with the same value, the smallest in
     * either array.
     */
    public static final int[] THEME_ATTRS_SCROLL = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Twenty-one values, one from the smaller range followed by twenty from the larger; its last
     * four are also the last four of THEME_ATTRS_ANIMATION.
     */
    public static final int[] THEME_ATTRS_CONTAINER = new int[]{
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
     * The longest array here, with 125 values: two from the smaller range, then 123 from the
     * larger.
     */
    public static final int[] THEME_ATTRS_FULL = new int[]{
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
     * Its second value also appears inside THEME_ATTRS_FULL.
     */
    public static final int[] THEME_ATTRS_ACTION = new int[]{16843534, 2130969276};
    public static final int[] THEME_ATTRS_ICON = new int[]{2130968624};
    /**
     * Holds three values from the smaller range and three from the larger; all six reappear inside
     * THEME_ATTRS_FIELD and THEME_ATTRS_FIELD_ALT.
     */
    public static final int[] THEME_ATTRS_HEADER = new int[]{16843247, 16843248, 16843249, 2130968845, 2130969332, 2130969333};
    public static final int[] THEME_ATTRS_FOOTER = new int[]{16843173, 16843551, 2130968625};
    public static final int[] THEME_ATTRS_OVERLAY = new int[]{16843015, 2130968692, 2130968699, 2130968700};
    public static final int[] THEME_ATTRS_POPUP = new int[]{2130969006, 2130969320};
    /**
     * Seven values, one from the smaller range, which is the sole value of THEME_ATTRS_WINDOW.
     */
    public static final int[] THEME_ATTRS_DIALOG_BODY = new int[]{
            16842931,
            2130969034,
            2130969035,
            2130969036,
            2130969080,
            2130969089,
            2130969090
    };
    /**
     * Twelve values, the first six consecutive numbers from the smaller range.
     */
    public static final int[] THEME_ATTRS_DIALOG_TITLE = new int[]{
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
    public static final int[] THEME_ATTRS_MENU = new int[]{
            2130968632,
            2130968633,
            2130968658,
            2130968752,
            2130968865,
            2130968953,
            2130969308,
            2130969402
    };
    /**
     * Ten values; 2130968948 here also appears in THEME_ATTRS_CONTAINER and THEME_ATTRS_ANIMATION.
     */
    public static final int[] THEME_ATTRS_BADGE = new int[]{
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
    /**
     * Six consecutive values, each one greater than the last.
     */
    public static final int[] THEME_ATTRS_TABS = new int[]{2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946};
    public static final int[] THEME_ATTRS_TOOLBAR = new int[]{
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
    /**
     * Its first value is also the first value of THEME_ATTRS_FOOTER.
     */
    public static final int[] THEME_ATTRS_DRAWER = new int[]{16843173, 16844052};
    /**
     * Nine values, five from the smaller range and four from the larger.
     */
    public static final int[] THEME_ATTRS_CARD = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968848, 2130968855, 2130969154, 2130969280};
    public static final int[] THEME_ATTRS_SLIDER = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] THEME_ATTRS_SPINNER = new int[]{16843436, 16843437};
    /**
     * Holds exactly the same four values as THEME_ATTRS_LINK, in separate array instances.
     */
    public static final int[] THEME_ATTRS_PROGRESS = new int[]{16842930, 16843256, 2130968912, 2130968913};
    public static final int[] THEME_ATTRS_CHIP = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three values: thirteen from the smaller range, then ten from the larger.
     */
    public static final int[] THEME_ATTRS_AVATAR = new int[]{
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
    public static final int[] THEME_ATTRS_RATING = new int[]{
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
    public static final int[] THEME_ATTRS_LINK = new int[]{16842930, 16843256, 2130968912, 2130968913};
    public static final int[] THEME_ATTRS_LINK_ALT = new int[]{16843126, 16843465, 2130969196};
    public static final int[] THEME_ATTRS_TAG = new int[]{2130969315};
    /**
     * Thirty-six values, sixteen from the smaller range and twenty from the larger; the second
     * largest array after THEME_ATTRS_FULL.
     */
    public static final int[] THEME_ATTRS_BORDER = new int[]{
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
     * THEME_ATTRS_PANEL and THEME_ATTRS_PANEL_ALT hold identical values, but they are distinct
     * arrays, so reference comparison between them is false while Arrays.equals is true.
     */
    public static final int[] THEME_ATTRS_PANEL = new int[]{16842994, 16843049, 16843050, 2130968622};
    public static final int[] THEME_ATTRS_PANEL_ALT = new int[]{16842994, 16843049, 16843050, 2130968622};
    public static final int[] THEME_ATTRS_SHEET = new int[]{16843239, 2130968986, 2130969194};
    public static final int[] THEME_ATTRS_FRAME = new int[]{16843039, 16843040, 2130969120, 2130969123};
    /**
     * Twenty-three values, all from the larger range, including a run of fourteen consecutive
     * numbers in the middle.
     */
    public static final int[] THEME_ATTRS_LAYOUT = new int[]{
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
    public static final int[] THEME_ATTRS_LAYOUT_ALT = new int[]{2130969197, 2130969200};
    /**
     * Eleven values, two from the smaller range and nine from the larger, five of them
     * consecutive.
     */
    public static final int[] THEME_ATTRS_LAYOUT_EXTRA = new int[]{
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
    /**
     * Seventeen values; its second value also appears in THEME_ATTRS_FRAME.
     */
    public static final int[] THEME_ATTRS_SHADOW = new int[]{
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
    public static final int[] THEME_ATTRS_ROUND = new int[]{16842994, 16843062, 2130968615, 2130969158, 2130969272, 2130969283};
    public static final int[] THEME_ATTRS_FLAT = new int[]{16842930, 16843126, 16843131, 16843362, 2130969220};
    /**
     * Same contents as THEME_ATTRS_TEXT; any change meant for both must be made in both places.
     */
    public static final int[] THEME_ATTRS_STROKE = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] THEME_ATTRS_ICON_ONLY = new int[]{16843161};
    /**
     * Fourteen values, three from the smaller range and eleven from the larger.
     */
    public static final int[] THEME_ATTRS_LIST_ITEM = new int[]{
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
     * THEME_ATTRS_FIELD and THEME_ATTRS_FIELD_ALT are identical ten-value arrays that contain all
     * six values of THEME_ATTRS_HEADER plus four more.
     */
    public static final int[] THEME_ATTRS_FIELD = new int[]{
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
    public static final int[] THEME_ATTRS_FIELD_ALT = new int[]{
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
    /**
     * Sixteen values: twelve from the smaller range, then four from the larger that also end
     * THEME_ATTRS_CONTAINER.
     */
    public static final int[] THEME_ATTRS_ANIMATION = new int[]{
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
    /**
     * Thirty values; six consecutive ones in its middle, plus several others, also appear in
     * THEME_ATTRS_PRIMARY.
     */
    public static final int[] THEME_ATTRS_MOTION = new int[]{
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
    /**
     * Five values, two from the smaller range and three from the larger.
     */
    public static final int[] THEME_ATTRS_TRANSITION = new int[]{16842752, 16842970, 2130969198, 2130969199, 2130969401};
    public static final int[] THEME_ATTRS_FADE = new int[]{16842964, 2130968656, 2130968657};
    /**
     * Three values, all from the smaller range; the last two are consecutive.
     */
    public static final int[] THEME_ATTRS_LOOP = new int[]{16842960, 16842994, 16842995};
}

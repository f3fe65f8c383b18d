package app.heartbeat;

/**
 * Exposes which HeartBeatCode applies to a given name.
 * Eg: HeartBeatCode {NONE, SDK, GLOBAL, COMBINED}
 *
 */
public interface HeartBeatInfo {
  /**
   * One of the 4 values of HeartBeatCode, each with a numeric code.
   */
  enum HeartBeatCode {
    /**
     * getCode() returns these fixed numbers rather than ordinal(). COMBINED's 3 equals SDK's 1
     * plus GLOBAL's 2.
     */
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int code;

    HeartBeatCode(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * Returns the HeartBeatCode for the given name.
   *
   * @param sdkName name to look up
   * @return the matching HeartBeatCode.
   */
  HeartBeatCode getHeartBeatCode(String sdkName);
}

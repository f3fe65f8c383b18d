/*
 * A reward value made of a type string and an integer amount, both fixed at construction.
 */
package app.ads2;

public final class SourceInfo extends RewardItemStub {
    private final String name;
    private final int level;

    public SourceInfo(String name, int level) {
        this.name = name;
        this.level = level;
    }

    /**
     * A null config gives an empty type and amount 1; otherwise the config's type and amount are
     * copied.
     */
    public SourceInfo(RewardInfo config) {
        this(config != null ? config.type : "", config != null ? config.amount : 1);
    }

    @Override
    public final String getType() {
        return this.name;
    }

    @Override
    public final int getAmount() {
        return this.level;
    }
}

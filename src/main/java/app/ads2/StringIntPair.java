/*
 * Reward item holding a type name and an integer amount, with value equality over both.
 */
package app.ads2;

import app.common.client.ObjectHelper;

public final class StringIntPair extends RewardItemStub {

    private final String name;
    private final int id;

    public StringIntPair(String newName, int newId)
    {
        name = newName;
        id = newId;
    }

    @Override
    public final String getType()
    {
        return name;
    }

    @Override
    public final int getAmount()
    {
        return id;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj != null && obj instanceof StringIntPair)
        {
            StringIntPair config = (StringIntPair) obj;
            // Equal only to another StringIntPair whose name and amount both match under
            // ObjectHelper.equal; the ints are boxed to fit that helper.
            if(ObjectHelper.equal(name, config.name) && ObjectHelper.equal(Integer.valueOf(id), Integer.valueOf(config.id)))
                return true;
        }
        return false;
    }
}

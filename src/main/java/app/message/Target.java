/*
 * Turns one source object into a list item whose inherited type code tells which field holds it.
 * Each constructor stores its argument in one field and sets type. The boolean constructors choose
 * between a primary and an alternate slot, and the string constructor chooses type 9 or 13.
 * release, isValid and equals all branch on that type code, so a new kind needs a type value and
 * matching cases in each of them.
 */
package app.message;

import ad.container.AdView;
import app.deeplink2.AdConfig;
import app.feed.data.ItemSource;
import app.feed.rows.RowSource;
import app.media3.MediaBundle;
import app.media3.UploaderMenu;
import app.ui.adapter.ListItem;
import ui.list.base.ItemList;
import app.util2.AppUtils;

public class Target extends ListItem {
    /**
     * At most one of these fields is set per item, by the constructor that matches its type code;
     * the rest stay null.
     */
    private String message;
    private MediaBundle pageRef;
    private MediaBundle ackRef;
    private UploaderMenu dataRef;
    private UploaderMenu altDataRef;
    private ChannelSettings listRef;
    private ChannelSettings altListRef;
    private SubscriptionLists lists;

    private ItemList subscriber;
    private ItemSource sender;
    private RowSource tagged;
    private AdConfig parcelRef;

    /**
     * A null or empty message, or any text other than the no-subscriptions key, is stored with
     * type 9; for example, "hello" gives type 9. Exactly that key leaves message null and sets
     * type 13.
     */
    public Target(String message) {
        super();
        if(AppUtils.StringUtils.isEmpty(message) || !message.equals("message_indic_no_subscriptions"))
        {
            this.message = message;
            type = 9;
        }
        else
            type = 13;
    }

    /**
     * When b is true, prefs go into listRef with type 2; when false, into altListRef with type 5.
     * The bundle and menu constructors below use the same primary/alternate split, giving 3/6 and
     * 4/7.
     */
    public Target(ChannelSettings prefs, boolean b) {
        super();
        if(b)
        {
            listRef = prefs;
            type = 2;
        }
        else
        {
            altListRef = prefs;
            type = 5;
        }
    }

    public Target(MediaBundle pageRef, boolean b) {
        super();
        if(b)
        {
            this.pageRef = pageRef;
            type = 3;
        }
        else
        {
            ackRef = pageRef;
            type = 6;
        }

    }

    public MediaBundle getAckRef() {
        return ackRef;
    }

    public Target(UploaderMenu dataRef, boolean b) {
        super();
        if(b)
        {
            this.dataRef = dataRef;
            type = 4;
        }
        else
        {
            altDataRef = dataRef;
            type = 7;
        }
    }



    /**
     * The ad and named-code constructors set no field here and leave type to whatever the matching
     * ListItem constructor sets.
     */
    public Target(AdView adv) {
        super(adv);
    }

    /**
     * Only types 1, 10 and 14 hold a source with a listener, and release passes null to that
     * source's setListener. Every other type does nothing.
     */
    @Override
    public void release(){
        if(getType() == 1)
            getSubscriber().setListener(null);
        else if(getType() == 10)
            getSender().setListener(null);
        else if(getType() == 14)
            getTagged().setListener(null);
    }



    public MediaBundle getPageRef() {
        return pageRef;
    }
    public ChannelSettings getListRef() {
        return listRef;
    }
    public UploaderMenu getDataRef() {
        return dataRef;
    }


    public ChannelSettings getAltListRef() {
        return altListRef;
    }

    public String getMessage() {
        return message;
    }

    public AdConfig getParcelRef() {
        return parcelRef;
    }

    public ItemList getSubscriber() {
        return subscriber;
    }

    public Target(NamedCode namedCode) {
        super(namedCode);
    }

    /**
     * Type 0 holds both site lists in one item.
     */
    public Target(SubscriptionLists lists) {
        super();
        this.lists = lists;
        type = 0;
    }

    public Target(ItemList subscriber) {
        super();
        this.subscriber = subscriber;
        type = 1;
    }

    public ItemSource getSender() {
        return sender;
    }

    public SubscriptionLists getLists() {
        return lists;
    }

    public Target(ItemSource sender) {
        super();
        this.sender = sender;
        type = 10;
    }


    public Target(RowSource tagged) {
        super();
        this.tagged = tagged;
        type = 14;
    }
    public Target(AdConfig parcelRef) {
        super();
        this.parcelRef = parcelRef;
        type = 11;
    }


    public RowSource getTagged() {
        return tagged;
    }

    public UploaderMenu getAltDataRef() {
        return altDataRef;
    }

    /**
     * Of the types set by constructors here, only 0 and 11 report false. Any type not listed, such
     * as one set through the ad or named-code constructors, also reports false.
     */
    public boolean isValid(){
        boolean valid = false;
        switch (type){
            case 9:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
            case 13:
            case 14: {
                valid = true;
                break;
            }
        }
        return valid;
    }
    /**
     * Same-type items compare through their held object: type 9 by message text, 2 and 5 by media
     * id, 3 and 6 by media-list web id, 4 and 7 by uploader web id, 1 by the subscriber's feed,
     * and 999 by getData. Types 0 and 998 match any item of the same type. Types 10, 11, 13 and
     * 14, any other type, and mismatched types fall through to ListItem's equals.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof Target &&
                (((Target) o).getType() == getType()))
            switch (((Target) o).getType())
            {
                case 9: return ((Target)o).getMessage().equals(message);
                case 0: return true;
                case 1: return ((Target)o).getSubscriber().getFeed().equals(
                        getSubscriber().getFeed());
                case 2: return ((Target)o).getListRef().getRef().getMedia().getId()
                        .equals(listRef.getRef().getMedia().getId());
                case 3: return ((Target)o).getPageRef().getMediaList().getWebId()
                        .equals(pageRef.getMediaList().getWebId());
                case 4: return ((Target)o).getDataRef().getUploader().getWebId()
                        .equals(dataRef.getUploader().getWebId());
                case 5: return ((Target)o).getAltListRef().getRef().getMedia().getId()
                        .equals(altListRef.getRef().getMedia().getId());
                case 6: return ((Target)o).getAckRef().getMediaList().getWebId()
                        .equals(ackRef.getMediaList().getWebId());
                case 7: return ((Target)o).getAltDataRef().getUploader().getWebId()
                        .equals(altDataRef.getUploader().getWebId());
                case 999: return ((Target)o).getData().equals(getData());
                case 998: return true;
            }
        return super.equals(o);
    }
}

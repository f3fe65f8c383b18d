/*
 * Pairs a feed argument with an integer type naming which feed it is for. Each typed constructor
 * sets one argument and its code. The JSON constructor instead restores type and every argument
 * key it finds, so a rebuilt request may hold several arguments or none. toJson writes type and
 * the present arguments under the keys the JSON constructor reads, so a request can be persisted
 * and rebuilt.
 */
package app.lanvolix;

import org.json.JSONException;
import org.json.JSONObject;

public class LanvoLixRequest {
    private ChannelFetchArgument channelArgument;
    private HomeFetchArgument homeArgument;
    private RecommendedFetchArgument recommendedArgument;
    private SubscribedFetchArgument subscribedArgument;
    private SubscribersFetchArgument subscribersArgument;
    private TrendingFetchArgument trendingArgument;
    /**
     * Codes set by the constructors: 1 home, 2 channel, 3 subscribers, 4 subscribed, 6 trending;
     * none of them sets any other value. Nothing checks that type agrees with which argument is
     * non-null.
     */
    private int type;

    /**
     * Each typed constructor leaves the other arguments null, so a caller can use getType to
     * choose the getter that returns non-null.
     */
    public LanvoLixRequest(ChannelFetchArgument argument) {
        channelArgument = argument;
        type = 2;
    }

    public LanvoLixRequest(HomeFetchArgument argument) {
        homeArgument = argument;
        type = 1;
    }

    public LanvoLixRequest(SubscribedFetchArgument argument) {
        subscribedArgument = argument;
        type = 4;
    }

    public LanvoLixRequest(SubscribersFetchArgument argument) {
        subscribersArgument = argument;
        type = 3;
    }

    public LanvoLixRequest(TrendingFetchArgument argument) {
        trendingArgument = argument;
        type = 6;
    }

    /**
     * optInt gives 0 when the type key is missing or not numeric, and 0 matches none of the
     * constructor codes. Each argument is built only when its key holds a JSON object. The
     * if-blocks and the ternaries behave the same, because unset fields stay null.
     */
    public LanvoLixRequest(JSONObject source) {
        type = source.optInt("type");
        JSONObject jobj = source.optJSONObject("homeFeedItemsFetchArgument");
        homeArgument = jobj == null ? null : new HomeFetchArgument(jobj);
        jobj = source.optJSONObject("channelHomeFeedItemsFetchArgument");
        channelArgument = jobj == null ? null : new ChannelFetchArgument(jobj);
        jobj = source.optJSONObject("subscribersItemsFetchArgument");
        subscribersArgument = jobj == null ? null : new SubscribersFetchArgument(jobj);
        jobj = source.optJSONObject("subscribedChannelsLanvoLixArgument");
        if (jobj != null) {
            subscribedArgument = new SubscribedFetchArgument(jobj);
        }
        jobj = source.optJSONObject("recommendedLanvoLixArgument");
        if (jobj != null) {
            recommendedArgument = new RecommendedFetchArgument(jobj);
        }
        jobj = source.optJSONObject("trendingFeedItemsFetchArgument");
        if (jobj != null) {
            trendingArgument = new TrendingFetchArgument(jobj);
        }
    }

    public ChannelFetchArgument getChannelArgument() {
        return channelArgument;
    }

    public HomeFetchArgument getHomeArgument() {
        return homeArgument;
    }

    public RecommendedFetchArgument getRecommendedArgument() {
        return recommendedArgument;
    }

    public SubscribedFetchArgument getSubscribedArgument() {
        return subscribedArgument;
    }

    public TrendingFetchArgument getTrendingArgument() {
        return trendingArgument;
    }

    public SubscribersFetchArgument getSubscribersArgument() {
        return subscribersArgument;
    }

    public int getType() {
        return type;
    }

    /**
     * Writes only the home, channel, subscribers, subscribed and trending arguments, each when
     * non-null. Each goes into a fresh JSONObject nested under its own key, so one argument's
     * fields never mix with another's.
     */
    public void toJson(JSONObject target) throws JSONException {
        JSONObject jobj;
        target.put("type", type);
        if (homeArgument != null) {
            jobj = new JSONObject();
            homeArgument.toJson(jobj);
            target.put("homeFeedItemsFetchArgument", jobj);
        }
        if (channelArgument != null) {
            jobj = new JSONObject();
            channelArgument.toJson(jobj);
            target.put("channelHomeFeedItemsFetchArgument", jobj);
        }
        if (subscribersArgument != null) {
            jobj = new JSONObject();
            subscribersArgument.toJson(jobj);
            target.put("subscribersItemsFetchArgument", jobj);
        }
        if (subscribedArgument != null) {
            jobj = new JSONObject();
            subscribedArgument.toJson(jobj);
            target.put("subscribedChannelsLanvoLixArgument", jobj);
        }
        if (trendingArgument != null) {
            jobj = new JSONObject();
            trendingArgument.toJson(jobj);
            target.put("trendingFeedItemsFetchArgument", jobj);
        }
    }
}

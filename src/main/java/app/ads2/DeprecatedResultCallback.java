package app.ads2;

/**
 * 弃用的CallBack响应接口
 */
@Deprecated
public interface DeprecatedResultCallback<T> {
    /**
     * 结果回调
     */
    void onResult(CollectionUtils<T> result);
}

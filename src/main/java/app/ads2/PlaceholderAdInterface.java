package app.ads2;

import android.os.IInterface;

/**
 * 占位广告的接口
 */
public interface PlaceholderAdInterface extends IInterface {
}

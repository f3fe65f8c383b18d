/*
 * Builds a VideoDecoderPropertiesWriter over a map that pairs each comma-separated name from
 * storage with ValueParser.parse of that name. A missing or empty name list, or a device below the
 * stored minimum SDK level, yields a writer over an empty map.
 */
package app.ads2;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class ConfigFlagsLoader implements Callable<VideoDecoderPropertiesWriter>
{
	static final Callable<VideoDecoderPropertiesWriter> INSTANCE = new ConfigFlagsLoader();
	
	private ConfigFlagsLoader() {}
				
	@Override
	public final VideoDecoderPropertiesWriter call()
	{ 				
		Map<String, Object> asyncFlags = new HashMap<String, Object>();
			
		String names = GlobalServices.getStorage().get(AdFlags.CONFIG_NAMES);
		
		//no names, skip.
		if (names == null || names.isEmpty()) return new VideoDecoderPropertiesWriter(asyncFlags);
		
		//skip on older platform versions.
		if (Build.VERSION.SDK_INT < GlobalServices.getStorage().get(AdFlags.MIN_SDK_VERSION))
		{
			return new VideoDecoderPropertiesWriter(asyncFlags);
		}
		
		// Limit -1 keeps trailing empty tokens, so "a,b," gives three keys, the last one empty; a
		// repeated name overwrites its earlier map entry.
		final String[] tokens = names.split(",", -1);
			
		for (String key : tokens)
		{
			asyncFlags.put(key, ValueParser.parse(key));
		}
		
		return new VideoDecoderPropertiesWriter(asyncFlags);
	}
}

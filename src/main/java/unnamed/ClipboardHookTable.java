/*
 * Registers the clipboard service's rules, each answered by a FallbackRule with -2, and supplies
 * the clipboard binder interface the table works over. getClipboardService picks between reading a
 * live ClipboardManager and ClipboardHolder's static getter, and returns null if either path
 * throws.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.IInterface;

import com.solrolor.lib.bean.GetOtherfileRequest;

public class ClipboardHookTable extends ServiceHookTable {
	
	public ClipboardHookTable(Context context) {
		super(context);
	}
	
	private static boolean isClipboardAvailable() {
		// True on Oreo or later unless isVendorDeviceC holds, and also whenever no static getter
		// exists, so the else branch runs only where the getter is present.
		return (DeviceEnvUtils.isAtLeastOreo() && !DeviceEnvUtils.isVendorDeviceC()) || ClipboardHolder.fallback == null;
	}
	
	@Override
	public String getUrl() {
		return TextDecoder.decode((Object) "");
	}
	
	@Override
	protected void load() {
		addRule(TextDecoder.decode((Object) ""), new FallbackRule(context, -2));
		addRule(GetOtherfileRequest.decode(""), new FallbackRule(context, -2));
		addRule(TextDecoder.decode((Object) ""), new FallbackRule(context, -2));
		addRule(GetOtherfileRequest.decode(""), new FallbackRule(context, -2));
		addRule(TextDecoder.decode((Object) ""), new FallbackRule(context, -2));
		addRule(GetOtherfileRequest.decode(""), new FallbackRule(context, -2));
		addRule(TextDecoder.decode((Object) ""), new FallbackRule(context, -2));
	}
	
	@Override
	public IInterface getClipboardService() {
		try {
			// The manager path is chosen whenever the static getter is missing, so fallback.call
			// below never runs on a null getter.
			if (isClipboardAvailable()) {
				ClipboardManager clipboardManager = (ClipboardManager)
						AppContext.getInstance().getContext().getSystemService(GetOtherfileRequest.decode(""));
				return ClipboardHolder.serviceAdapter.asInterface(clipboardManager);
			} else {
				return ClipboardHolder.fallback.call();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any reflective failure is printed and leads to null.
		return null;
	}
	
}

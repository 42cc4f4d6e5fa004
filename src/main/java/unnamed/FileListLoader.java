/*
 * Supplies a hook table's URL and title from decoded names; load registers one FallbackRule, built
 * with the context and -1, under a decoded key.
 */
package unnamed;

import android.content.Context;

import com.welnovia.lib.utils.ColorResources;
import com.solrolor.lib.selectapp.StringDecoder;

public class FileListLoader extends ServiceHookTable {

	public FileListLoader(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return ColorResources.decodeName("");
	}

	@Override
	public String getTitle() {
		return StringDecoder.getString("");
	}

	@Override
	protected void load() {
		addRule(ColorResources.decodeName(""), new FallbackRule(context, -1));
	}

}

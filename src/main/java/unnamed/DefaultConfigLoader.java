package unnamed;

import android.content.Context;

import com.com.wechat.special.lib.LibTextDecoder;

import java.util.Collections;

public class DefaultConfigLoader extends ServiceHookTable {
    @Override
    public String getTitle() {
        return LibTextDecoder.decode("");
    }

    public DefaultConfigLoader(Context context) {
        super(context);
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    protected void load() {
        addRule(TextDecoder.decode(""),new FallbackRule(this.context, -1));
        addRule(LibTextDecoder.decode(""),new FallbackRule(this.context, -1));
        addRule(TextDecoder.decode(""), new FallbackRule(this.context, -1));
        addRule(LibTextDecoder.decode(""), new ValueMethod(this.context, null));
        addRule(TextDecoder.decode(""), new ValueMethod(this.context, null));
        addRule(LibTextDecoder.decode(""),new ValueMethod(this.context,ReflectRef.ctor.newInstance(Integer.valueOf(0),"",ReflectRef.defaultValue.get())));
        addRule(TextDecoder.decode(""),new ValueMethod(this.context,null));
        addRule(LibTextDecoder.decode(""),new ValueMethod(this.context,null));
        addRule(TextDecoder.decode(""),new ValueMethod(this.context,null));
        addRule(LibTextDecoder.decode(""),new ValueMethod(this.context,Collections.EMPTY_LIST));
        addRule(TextDecoder.decode(""),new ValueMethod(this.context,null));
        addRule(LibTextDecoder.decode(""),new ValueMethod(this.context,null));
        addRule(TextDecoder.decode(""),new ValueMethod(this.context,Collections.EMPTY_LIST));

    }
}

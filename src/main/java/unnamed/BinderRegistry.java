package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;

public class BinderRegistry extends IPendingIntentCenter.PendingIntentCenterStub {
    private Context context;
    private static BinderRegistry instance;
    private final HashMap<IBinder, TagRecord> bindersByToken = new HashMap();

    public static BinderRegistry getInstance() {
        synchronized (BinderRegistry.class) {
            if (instance == null) {
                instance = new BinderRegistry();
            }
        }
        return instance;
    }

    @Override
    public synchronized String getTag(IBinder binder) {
        TagRecord record = this.bindersByToken.get(binder);
        if (record != null) {
            return record.tag;
        }
        return null;
    }

    public void setContext(Context context){
        this.context = context;
    }

    @Override
    public synchronized void setTag(final IBinder binder, String str) {
        if (!this.bindersByToken.containsKey(binder)) {
            try {
                binder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        binder.unlinkToDeath(this,0);
                        synchronized (BinderRegistry.this) {
                            bindersByToken.remove(binder);
                        }

                    }
                },0);
            } catch (RemoteException e) {
                e.printStackTrace();
                return;
            }
        }

        TagRecord record = this.bindersByToken.get(binder);
        if (record == null) {
            this.bindersByToken.put(binder, new TagRecord(str, binder));
        } else {
            record.tag = str;
        }
    }


}

// Stand-in for me.shaohui.advancedluban.OnCompressListener (Advanced Luban, not served here).
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

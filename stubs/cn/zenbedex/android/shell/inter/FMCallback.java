// Stand-in for the zenbedex device-profile SDK: the callback that receives the blackbox.
package cn.zenbedex.android.shell.inter;

public interface FMCallback {

    void onEvent(String blackbox);
}

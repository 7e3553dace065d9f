// Stand-in for the zenbedex device-profile SDK: the exception initWithCallback declares.
package cn.zenbedex.android.shell.exception;

public class FMException extends Exception {
}

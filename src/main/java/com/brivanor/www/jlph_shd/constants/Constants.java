package com.brivanor.www.jlph_shd.constants;

/**
 * App-wide static values.
 */
public class Constants {
    /**
     * Payment in progress: 0 = none, 2 = WeChat pay launched (CommitBondActivity checks the recharge
     * result in onResume when it is 2).
     */
    public static int payType;
}

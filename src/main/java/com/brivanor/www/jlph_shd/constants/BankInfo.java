package com.brivanor.www.jlph_shd.constants;

import java.util.HashMap;

/**
 * Card BIN (first 6 digits) to bank name, for a handful of common debit card prefixes.
 */
public class BankInfo {
    private static final HashMap<Long, String> BANKS = new HashMap<>();

    static {
        BANKS.put(622202L, "中国工商银行");
        BANKS.put(622208L, "中国工商银行");
        BANKS.put(621226L, "中国工商银行");
        BANKS.put(622848L, "中国农业银行");
        BANKS.put(621700L, "中国建设银行");
        BANKS.put(622700L, "中国建设银行");
        BANKS.put(621661L, "中国银行");
        BANKS.put(621660L, "中国银行");
        BANKS.put(622588L, "招商银行");
        BANKS.put(621483L, "招商银行");
        BANKS.put(622262L, "交通银行");
        BANKS.put(621799L, "中国邮政储蓄银行");
        BANKS.put(622188L, "中国邮政储蓄银行");
        BANKS.put(622689L, "中信银行");
        BANKS.put(622908L, "兴业银行");
        BANKS.put(622521L, "浦发银行");
        BANKS.put(622622L, "中国民生银行");
        BANKS.put(622568L, "广发银行");
    }

    /**
     * Returns the bank of a card from its first 6 digits, or "" when the prefix is not known (the
     * user then picks the bank in BankNameActivity).
     */
    public static String getNameOfBank(long bin6) {
        String name = BANKS.get(bin6);
        return name == null ? "" : name;
    }
}

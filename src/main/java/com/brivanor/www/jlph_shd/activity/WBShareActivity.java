package com.brivanor.www.jlph_shd.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 新浪分享类
 */
public class WBShareActivity extends WBShareCallBackActivity{
}

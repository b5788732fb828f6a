/*
 * Lists the four input modes a password view can be switched between.
 */
package com.brivanor.www.jlph_shd.view.PasswordView;

public enum PasswordType {

    /** 数字 */
    NUMBER,

    /** 密文 */
    TEXT,

    TEXTVISIBLE,

    /** web密码（字母和数字）*/
    TEXTWEB,


}

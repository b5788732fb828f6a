/*
 * Declares what a password entry view offers: reading, setting and clearing the password, changing
 * its type and visibility, and registering a change listener.
 */
package com.brivanor.www.jlph_shd.view.PasswordView;

interface PasswordView {

    void togglePasswordVisibility();

    void clearPassword();

    void setPassword(String password);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    String getPassWord();

    void setPasswordType(PasswordType passwordType);

    void setPasswordVisibility(boolean visible);

}

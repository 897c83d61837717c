/*
 * Submits a registration through BaseCabinetLoader with action "lkRegister" and a null cache key.
 * It sends the chosen password, the selected language, the pponly and anydev flags and an email
 * address.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

public class RegistrationLoader extends BaseCabinetLoader {

  private String mPassword;
  private int mPpOnly;
  private int mAnyDev;
  private String mEmail;

  /**
   * ppOnly and anyDev are ints sent as decimal text, so 1 becomes "1"; List.java reads "0" back as
   * false and any other text as true.
   */
  public RegistrationLoader(final Context context, final String password,
      final int ppOnly, final int anyDev, final String email) {
    super(context);

    this.mPassword = password;
    this.mPpOnly = ppOnly;
    this.mAnyDev = anyDev;
    this.mEmail = email;
  }

  @Override
  protected String getAction() {
    return "lkRegister";
  }

  @Override
  protected String getCacheKey() {
    return null;
  }

  @Override
  protected void getParameters(java.util.List<Pair<String, String>> _out) {
    _out.add(new Pair("p", mPassword));
    // The language is read from Storage when the parameters are built, not when the loader is
    // constructed.
    _out.add(new Pair("lang", Storage.getInstance().getSelectedLanguage()));
    _out.add(new Pair("pponly", Integer.toString(mPpOnly)));
    _out.add(new Pair("anydev", Integer.toString(mAnyDev)));
    _out.add(new Pair("email", mEmail));
  }
}

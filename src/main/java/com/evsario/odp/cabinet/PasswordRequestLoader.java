/*
 * Asks the cabinet service for a password for one phone number. It supplies the action "lkreg",
 * the cache key "passreq.key" and the single parameter u=ctn to BaseCabinetLoader.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

public class PasswordRequestLoader extends BaseCabinetLoader {

  private String mCTN;

  public PasswordRequestLoader(final Context context, final String ctn) {
    super(context);

    this.mCTN = ctn;
  }

  /**
   * The number is sent as given, with no formatting or language parameter.
   */
  @Override
  protected void getParameters(java.util.List<Pair<String, String>> _out) {
      _out.add(new Pair("u", mCTN));
  }

  @Override
  protected String getAction() {
    return "lkreg";
  }

  @Override
  protected String getCacheKey() {
    return "passreq.key";
  }
}

/*
 * Application subclass that supplies this app's Repository, creating a new one on each
 * getRepository call and logging that at error level.
 */
package com.evsario.odp;

import com.evsario.repo.BaseRepository;
import com.evsario.utils.L;
import com.evsario.xcell.XCellApplication;

public class TCellApplication extends XCellApplication {

    @Override
    public BaseRepository getRepository() {
        L.e("xcell: <-------------[ init XCell Repository from TCellApplication ]------------>");
        return new Repository();
    }
}

/* Stand-in for the maker's ad and statistics reporting library (not served; the same class stands under com.braredor.wechat.adbaselib.click and com.jess.statisticslib.click): only the members this app calls. It records each event and logs it; nothing is sent. */
package com.jess.statisticslib.click;

/** The same recorder as com.braredor.wechat.adbaselib.click.MoveActionClick, under this library's name. */
public final class MoveActionClick extends com.braredor.wechat.adbaselib.click.MoveActionClick {

    private static final MoveActionClick INSTANCE = new MoveActionClick();

    private MoveActionClick() {
    }

    public static MoveActionClick getInstance() {
        return INSTANCE;
    }
}

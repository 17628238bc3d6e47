// Stand-in for DL10RoundMenuView (com.dlong.rep.dlroundmenuview): only the click callback the app's
// own round menu view uses.
package com.dlong.rep.dlroundmenuview;

public class Interface {

    public interface OnMenuClickListener {

        void OnMenuClick(int position);
    }
}

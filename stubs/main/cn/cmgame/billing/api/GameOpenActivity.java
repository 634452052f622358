// Stand-in for China Mobile's billing SDK opening screen: a plain Activity.
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameOpenActivity extends Activity {
}

/*
 * Confirmation popup that carries a Bundle through to the home screen. start launches it from any
 * context, onCreate keeps the extras and binds the click listeners, and onClick either closes the
 * popup or opens HomeAty with the same extras before closing.
 */
package xg.taxi.driver.module.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianxx.base.BaseAty;

import xg.taxi.driver.R;
import xg.taxi.driver.module.home.HomeAty;

public class NotiAty extends BaseAty{
    public static void start(Context context, Bundle bundle){
        Intent intent = new Intent(context, NotiAty.class);
        // Android requires NEW_TASK when the context is not an Activity, which lets start be
        // called from a service or the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_noti);
        // This can be null when the intent carries no extras, which is why tvSure checks it before
        // copying.
        bundle = getIntent().getExtras();
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.tvCancel, R.id.tvSure})
    public void onClick(View view){
        // Returns early when BaseAty.isFastClick reports true, on top of the debouncing the bound
        // listeners already do.
        if (isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.layBg:
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSure:
                // HomeAty receives the same extras this popup was started with.
                Intent intent = new Intent(this,HomeAty.class);
                if (bundle!=null){
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                // The popup finishes after launching, so it does not stay behind the home screen.
                finish();
                break;
        }
    }
}

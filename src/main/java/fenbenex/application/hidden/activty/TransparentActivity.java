package fenbenex.application.hidden.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.litepal.LitePal;

import fenbenex.application.hidden.entity.IconkjModel;

/** A shortcut's target: opens the app linked to the shortcut's id ("id", the uid of its IconkjModel). */
public class TransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a name made again stores another row under its uid: the newest row holds the app it links to now
        IconkjModel model = LitePal.where("uid = ?", String.valueOf(getIntent().getStringExtra("id"))).findLast(IconkjModel.class);
        Intent launch = model == null ? null : getPackageManager().getLaunchIntentForPackage(model.packageName);
        if (launch != null) startActivity(launch);
        else Toast.makeText(this, "应用未安装", Toast.LENGTH_SHORT).show();
        finish();
    }
}

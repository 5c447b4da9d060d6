/*
 * Shows one material picture chosen by the intent's "pos" and "flag" extras. A tap swaps it for
 * another through SuckActivity, and the save button stores what the image view shows into the
 * app's icon folder. pos and flag are kept as fields so that a pick result missing one of them
 * keeps the current value, and so SuckActivity is told the current type.
 */
package fenbenex.application.hidden.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaUtils;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.ad.AdActivity;
import fenbenex.application.hidden.util.IconRepository;

/** Makes an icon from a material ("pos" type, "flag" index): a tap changes it (SuckActivity), 保存 stores it with the icons. */
public class HbActivity extends AdActivity {
    public static final Launcher launcher = new Launcher();
    private int pos;
    private int flag;
    private ActivityResultLauncher<Intent> pickMaterial;

    public static final class Launcher {
        public void start(Context context, int type) {
            context.startActivity(new Intent(context, HbActivity.class).putExtra("type", type));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hb;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("制作图标");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ImageView image = findViewById(R.id.iv_icon);
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(v -> {
            // The bitmap is taken from the image view, so a picture changed through SuckActivity
            // is what gets saved.
            MediaUtils.saveBitmap(this, MediaUtils.getBitmap(image), App.getContext().getIconDirPath());
            Toast.makeText(this, "已保存到我的图标", Toast.LENGTH_SHORT).show();
        });
        pos = getIntent().getIntExtra("pos", 0);
        flag = getIntent().getIntExtra("flag", 0);
        // pos must be 0 to 4 and flag 0 or 1, since each of the five types holds two pictures; any
        // other value throws.
        image.setImageResource(IconRepository.getMaterials(pos).get(flag));
        pickMaterial = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                // Each extra falls back to the current value, so a result carrying only flag keeps
                // the same type.
                pos = result.getData().getIntExtra("pos", pos);
                flag = result.getData().getIntExtra("flag", flag);
                image.setImageResource(IconRepository.getMaterials(pos).get(flag));
            }
        });
        // SuckActivity receives flagtype 2 and the current pos, and its reply comes back to
        // pickMaterial's callback above.
        image.setOnClickListener(v -> pickMaterial.launch(new Intent(this, SuckActivity.class).putExtra("flagtype", 2).putExtra("pos", pos)));
    }
}

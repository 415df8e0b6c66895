/*
 * Shows an about screen. It builds a page view holding a description, the launcher icon, a version
 * row, a contact group with an email entry and a store link, then appends that view to the root
 * layout inflated from about_activity. navigateTo is how other screens open it.
 */
package xyz.zalrenia.ihabit.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Element versionElement = new Element();
        versionElement.setTitle("Version 0.9.2");

        // The page view is built before setContentView, but it is only attached once the root
        // LinearLayout exists after the layout is set.
        View aboutPage = new AboutPage(this)
                .isRTL(false)
                .setDescription("xxxxxxxxxxxxxxxxxxxxxxxxxxx")
                .setImage(R.mipmap.ic_launcher)
                .addItem(versionElement)
                .addGroup("联系")
                .addEmail("contact@mail.example")
                .addPlayStore("xyz.zalrenia.ihabit")
                .create();

        setContentView(R.layout.about_activity);

        LinearLayout root = (LinearLayout) findView(R.id.root);

        setUpDisplayHomeAsUpToolbar(true);

        root.addView(aboutPage);
        getSupportActionBar().setTitle("关于");
    }
}

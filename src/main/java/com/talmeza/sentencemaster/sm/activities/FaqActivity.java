package com.talmeza.sentencemaster.sm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.BooleanActionCallback;
import app.model.TitledItem;
import app.util.FaqManager;

import com.talmeza.sentencemaster.tu.R;

/**
 * Pages through the FAQ, starting after the page read last; each page can be shared, and the
 * "can not find" page offers to contact us.
 */
public class FaqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // The page opened first, as FaqManager picks it.
        TitledItem ti = FaqManager.getFAQModal(this, -1, true);
        FaqManager.updateInfo(this, this, findViewById(R.id.view_background), ti.getImageID(), ti.getTittle(),
                ti.getContent(), ti.index, new BooleanActionCallback() {
                    @Override
                    public void action(boolean value) {
                        // Closes on either value the callback passes.
                        finish();
                    }
                });
    }
}

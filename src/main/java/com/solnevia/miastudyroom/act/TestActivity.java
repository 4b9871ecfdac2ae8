/*
 * Shows the act_test layout and binds its ButterKnife fields; it has no other behaviour.
 */
package com.solnevia.miastudyroom.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.solnevia.miastudyroom.R;

public class TestActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_test);
    ButterKnife.bind(this);
  }
}

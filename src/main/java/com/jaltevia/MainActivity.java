package com.jaltevia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaltevia.fragment.AccountFragment;
import com.jaltevia.fragment.DownaloadFragment;
import com.jaltevia.fragment.HomeFragment;
import com.jaltevia.fragment.VideosFragment;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.newadapter.ViewPagerAdapter;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in screen: the Home, Videos, Downloads and Account tabs, Home first. It fetches the
 * settings on start and keeps them under "SETTINGDATA" for the editors and players.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.mainpager);
        TabLayout tabs = findViewById(R.id.maintabs);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new HomeFragment(), "Home");
        adapter.addFrag(new VideosFragment(), "Videos");
        adapter.addFrag(new DownaloadFragment(), "Downloads");
        adapter.addFrag(new AccountFragment(), "Account");
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);

        getSetting();
    }

    private void getSetting() {
        RegisterModel registerModel = Prefs.getObject(this, Consts.LOGINDATA, null, RegisterModel.class);
        if (registerModel == null || !Utils.checkInternetConnection(this)) {
            return;
        }
        Utils.getInstance().initializeWebServiceCall(this).GETSETTING_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken())
                .enqueue(new Callback<SettingModel>() {
                    @Override
                    public void onResponse(Call<SettingModel> call, Response<SettingModel> response) {
                        if (response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                            Prefs.setObject(MainActivity.this, Consts.SETTINGDATA, response.body());
                        } else {
                            Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, MainActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<SettingModel> call, Throwable t) {
                        Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, MainActivity.this);
                    }
                });
    }
}

/*
 * Account screen with two actions, both wired in onCreateView. Logout clears the is_registered
 * flag through SharedPrefrence and restarts at LoginActivity in a fresh task. Update profile opens
 * CompanyEditProfileActivity on top of this screen.
 */
package com.jaltevia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltevia.CompanyEditProfileActivity;
import com.jaltevia.LoginActivity;
import com.jaltevia.R;
import com.jaltevia.SharedPrefrence;

public class AccountFragment extends Fragment {
    TextView txtlogout,txtupdateprofile;
    private SharedPrefrence prefrence;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        txtlogout = view.findViewById(R.id.txtlogout);
        txtupdateprofile = view.findViewById(R.id.txtupdateprofile);
        prefrence = SharedPrefrence.getInstance(getActivity());

        txtlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores false under is_registered before leaving, so the saved flag no longer
                // marks the account as registered.
                prefrence.setBooleanValue("is_registered",false);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TASK only takes effect together with NEW_TASK, and the pair empties the
                // existing task, so Back from the login screen cannot return to account screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(intent);
                getActivity().finish();
            }
        });
        
        txtupdateprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CompanyEditProfileActivity.class);
                // No flags are added, so the edit screen stacks on top and Back returns here.
                startActivity(intent);
            }
        });
        return view;
    }
    
}

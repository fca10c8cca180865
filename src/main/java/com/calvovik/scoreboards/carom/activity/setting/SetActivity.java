/*
 * Provides the settings screen: save a contact email, back up the local database by email, restore
 * it from the Download folder, open a web page, or exit. initLayouts wires the top-menu buttons
 * and the email field. initValues fills the field from shared preferences and records whether a
 * carom.db backup is present in Download. onClick checks the precondition for each action before
 * calling onBackup or onRestore. Backup and restore use the same carom.db file under
 * Constants.PATH.APPLICATION.
 */
package com.calvovik.scoreboards.carom.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.io.MWFileIO;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;

import java.io.File;

public class SetActivity extends MWActivityAdView implements View.OnClickListener {

	private LinearLayout llTopMenuButton;
	private EditText etSetEmail;
	private Button btSetSubmit;
    private Button btSetBackup;
    private Button btSetRestore;
    private Button btSetRequest;
    private Button btSetExit;

    /**
     * Set by onCheckBackupFile in initValues, and cleared when a restore deletes the downloaded
     * file, so a second restore shows the no-file message.
     */
    private boolean isExistDBFile = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setView(R.layout.activity_set, Enums.MW_SCREEN.FULL_SCREEN);

	}

    /**
     *  주요 레이아웃 초기화 작업을 수행한다.
     */
    @Override
    public void initLayouts() {

        // 버튼 태그를 초기화 한다.
        llTopMenuButton = (LinearLayout)findViewById(R.id.llTopMenuButton);
        LayoutInflater vi = (LayoutInflater)MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.include_top_menu_set, llTopMenuButton, true);


        btSetBackup = (Button)MWLibs.getCurrentActivity().findViewById(R.id.btSetBackup);
        btSetRestore = (Button)MWLibs.getCurrentActivity().findViewById(R.id.btSetRestore);
        btSetRequest = (Button)MWLibs.getCurrentActivity().findViewById(R.id.btSetRequest);
        btSetExit = (Button)MWLibs.getCurrentActivity().findViewById(R.id.btSetExit);

        btSetBackup.setOnClickListener(this);
        btSetRestore.setOnClickListener(this);
        btSetRequest.setOnClickListener(this);
        btSetExit.setOnClickListener(this);

        // The submit button and the email field are found directly on this activity. etSetEmail
        // must be assigned here, because initValues writes the saved address into it.
        btSetSubmit = (Button)findViewById(R.id.btSetSubmit);
        btSetSubmit.setOnClickListener(this);
        etSetEmail = (EditText)findViewById(R.id.etSetEmail);

        super.initLayouts();
    }

    @Override
    public void initValues() {
        super.initValues();

        // Restores the last saved address. The backup-file check runs once here, so the restore
        // button reflects the Download folder as it was when the screen was set up.
        etSetEmail.setText(MWSharedPreference.getString("myEmail"));
        onCheckBackupFile();

        setAdView(R.id.adView);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btSetSubmit:
                // Only a completely empty field is rejected. Text made only of spaces still passes
                // and is saved.
                if(etSetEmail.getText().toString().equals("")){
                    MWToast.showToast("이메일을 입력해주세요");
                } else {
                    setSharedPreference();
                }
                break;
            case R.id.btSetBackup:
                // The check reads the saved preference, not the text box. An address typed but not
                // submitted does not enable backup, and the saved address becomes the mail
                // recipient.
                if(MWSharedPreference.getString("myEmail").equals("") ){
                    MWToast.showToast("이메일을 입력해주세요");
                } else {
                    onBackup();
                }
                break;
            case R.id.btSetRestore:
                // A file copied into Download after the screen was set up is not seen here until
                // initValues runs again.
                if(!isExistDBFile){
                    MWToast.showToast("저장된 데이터베이스 파일이 없습니다");
                } else {
                    onRestore();
                }
                break;
            case R.id.btSetRequest:
                // Hands the link to whatever app handles ACTION_VIEW for web addresses.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://community.example/blog/community-center")));
                break;
            case R.id.btSetExit:
                finish();
                break;
            default:
                break;
        }
    }

    //SharedPreference 에 이메일을 저장한다.
    private void setSharedPreference() {

        MWSharedPreference.put("myEmail", etSetEmail.getText().toString());
        MWToast.showToast("이메일이 저장되었습니다");

    }

    /**데이터베이스 파일을 이메일로 전송한다.*/
    private void onBackup() {

        // This is the live database file that onRestore overwrites. If it does not exist yet, the
        // user gets a toast and nothing is sent.
        File file = new File(Constants.PATH.APPLICATION + File.separator + "carom.db");

        if(!file.exists()){
            MWToast.showToast(getString(R.string.set_application_not_found_db_file));
        } else {

            Uri fileUri = Uri.fromFile(file);
            MWLog.DEBUG("fileUri : " + fileUri);

            // Builds a send intent that carries the saved address as the recipient, the subject
            // and body strings, and the database file as an attachment stream. createChooser lets
            // the user pick the mail app, and ActivityNotFoundException becomes a toast when no
            // app can handle it.
            Intent it = new Intent(Intent.ACTION_SEND);
            it.setType("plain/text");
            MWLog.DEBUG("EMail : " + MWSharedPreference.getString("myEmail"));
            String[] tos = {MWSharedPreference.getString("myEmail")};
            it.putExtra(Intent.EXTRA_EMAIL, tos);
            it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.set_application_email_subject));
            it.putExtra(Intent.EXTRA_TEXT, getString(R.string.set_application_email_text));
            it.putExtra(Intent.EXTRA_STREAM, fileUri); // 첨부할 데이터..

            try {
                startActivity(Intent.createChooser(it, getString(R.string.set_application_email_function)));
            } catch(ActivityNotFoundException e) {
                MWToast.showToast(getString(R.string.set_application_email_not_installed));
            }
        }

    }

    /** 외부에 파일로 부터 데이터베이스 파일을 불러온다. 사전에 다운로드 폴더에 파일이 있어야 한다. */
    private void onRestore() {

        File directory = new File(Constants.PATH.APPLICATION);

        // Makes sure the target folder exists before the copy, so the copy has a parent directory
        // to write into.
        if(!directory.isDirectory()) {
            // make directory
            directory.mkdirs();
        }

        File file_download = new File("/storage/emulated/0/Download" + File.separator + "carom.db");
        File file_application = new File(Constants.PATH.APPLICATION + File.separator + "carom.db");

        // copy file from download to application internal storage
        if (MWFileIO.copyFile(file_download, file_application)){
            MWLog.DEBUG("복구 완료");
            MWToast.showToast(getString(R.string.set_application_restore_complete));
            MWFileIO.deleteFile(file_download);
            isExistDBFile = false;

        } else {
            MWLog.DEBUG("복구 요류");
            MWToast.showToast(getString(R.string.set_application_restore_fail));
        }

    }

    /** 다운로드 폴더내부에 carom.db 파일이 있는지 확인한다. */
    private void onCheckBackupFile() {

        // Checks the same Download path that onRestore copies from, so the flag matches the file
        // the restore will use.
        File file = new File("/storage/emulated/0/Download" + File.separator + "carom.db");

        if(MWFileIO.isFile(file)){
            isExistDBFile = true;
        } else {
            isExistDBFile = false;
        }

    }

}

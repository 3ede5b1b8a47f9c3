/*
 * Entry activity that makes sure three runtime permissions are granted before it launches
 * UnityPlayerActivity. On API 23 and above it checks each permission and either forwards at once
 * or shows the system request dialog. The result callback forwards whatever the user chose,
 * showing a warning toast if any permission is still denied. Every path ends in GoNextActivity,
 * which also finishes this activity so that Back from the game does not return here.
 */
package com.obriren.android.vacation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class RequestPermissions extends Activity {

    /**
     * Lets onRequestPermissionsResult recognise the result of this activity's own request and
     * ignore any other.
     */
    private static int REQ_PERMISSION_CODE = 1001;

    /**
     * All three are asked for in one dialog. The checks below name the same three separately, so a
     * permission added here must also be added to both checks.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果sdk是M(6.0)以上，才需要动态检测权限
            checkAndRequestPermissions();
        } else {
            //否则，直接加载欢迎界面
            GoNextActivity();
        }
    }

    private void checkAndRequestPermissions() {
        if (HasPermission(Manifest.permission.READ_PHONE_STATE)
                && HasPermission(Manifest.permission.GET_ACCOUNTS)
                && HasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //有必要权限，直接加载欢迎界面
            GoNextActivity();
        } else {
            //向用户弹出窗口，请求权限
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQ_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {
            // Reads the real grant state instead of grantResults, so the check still holds if the
            // request was cancelled and the arrays come back empty.
            if(!HasPermission(Manifest.permission.READ_PHONE_STATE)
                    || !HasPermission(Manifest.permission.GET_ACCOUNTS)
                    || !HasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //表示有必要权限没有被用户授权
                Toast.makeText(this, "部分必要权限未开启，游戏可能无法正常启动", Toast.LENGTH_SHORT).show();
            }
            //然后直接进入欢迎界面
            GoNextActivity();
        }
    }


    private boolean HasPermission(String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    // 启动目标Activity
    private void GoNextActivity() {
        Intent intent = new Intent(this, UnityPlayerActivity.class);
        startActivity(intent);
        // Removes this activity from the back stack once the game activity has started.
        finish();
    }
}

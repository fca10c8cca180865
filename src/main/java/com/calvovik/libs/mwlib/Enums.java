package com.calvovik.libs.mwlib;

public class Enums {
    public enum MW_SCREEN {
        FULL_SCREEN;        /** Full Screen(전체 화면) **/
    }

    /**
     * Declaration order fixes ordinals: SUCCESS is 0, FAILURE is 1.
     */
    public enum MW_STATUS_CODE {
        SUCCESS,            /** 성공 **/
        FAILURE;          /** 실패 **/
    }

    public enum MW_SHARE_APP {
        KAKAOTALK,          /** 카카오톡 **/
        LINE,               /** 라인 **/
        GALLERY;            /** 갤러리 **/
    }
}

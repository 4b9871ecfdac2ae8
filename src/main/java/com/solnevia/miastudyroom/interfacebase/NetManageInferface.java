/*
 * Network API contract in which every call takes a Context and returns void, so each outcome is
 * reported through the ResultListener passed in.
 */
package com.solnevia.miastudyroom.interfacebase;

import android.content.Context;

import com.solnevia.libs.net.ResultListener;
import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.util.List;

/**
 * 接口
 */
public interface NetManageInferface {
    void postJoinCorp(Context context, long studentIds, ResultListener resultListener);

    void getCorpInfo(Context context, String code, ResultListener resultListener);

    void putJoinCorp(Context context, ResultListener resultListener);

    void getTimLoginInfo(Context context, ResultListener resultListener);

    void postQuestion(Context context, List<ImagesBean> userMap, long questionId, ResultListener resultListener);

    /**
     * Subject and grade IDs are passed as Strings, while the student, type, category and teacher
     * IDs are numeric. The images arrive as a List of ImagesBean.
     */
    void addMaterialSource(Context context, long studentId, String subjectId, String gradeId, long typeId, int categoryId, List<ImagesBean> types, long teacherId, ResultListener resultListener);

    void getMaterialResult(Context context, long questionId, ResultListener resultListener);

    void getMaterialUpload(Context context, String fileName, long fileSize, String prefixKey, String token, ResultListener resultListener);
}

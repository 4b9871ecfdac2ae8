/*
 * Maps a file path to a MIME type string, or to a small int file-type code, by looking only at how
 * the path ends. getFileType and type each test endings in a fixed if-else chain and return on the
 * first match. They differ in which endings they know and in their fallback: PNG for getFileType
 * and FILE_NONE for type. Both match case-sensitively, so photo.JPG is not treated as a JPEG.
 */
package com.solnevia.miastudyroom.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MimeTypeS {
    // MineType
    public static final String JPG = "image/jpeg";
    public static final String PNG = "image/png";
    public static final String PDF = "application/pdf";
    public static final String DOC = "application/msword";
    public static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static final String PPT = "application/vnd.ms-powerpoint";
    public static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    public static final String XLS = "application/vnd.ms-excel application/x-excel";
    public static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public static final String TXT = "text/plain";
    //1.第一种是直接传，后台没有类型要求（视频，图片，文件）等
    public static final String MP4 = "video/mp4";
    public static final String AVI = "video/x-msvideo";
    public static final String MOV = "video/quicktime";
    public static final String FLV = "video/x-flv";
    public static final String MP3 = "audio/mp3";
    // audio/x-ms-wma
    public static final String WMA = "audio/x-ms-wma";
    // audio/wav
    public static final String WAV = "audio/wav";
    // audio/mp4a-latm
    public static final String M4A = "audio/mp4a-latm";
    //b.第二种是先提交类型，后台通过文件的类型，需要有对应的对比 PNG JPG PDF DOC PPT MP4 MP3

    public static final int FILE_NONE = 1;   //未知
    /**
     * Codes run from 1 to 9, and related formats share a code: in type, docx gives FILE_DOC and
     * pptx gives FILE_PPT.
     */
    public static final int FILE_DOC = 2;    //doc docx
    public static final int FILE_PPT = 3;    //ppt pptx
    public static final int FILE_PDF = 4;    // pdf
    public static final int FILE_IMG = 5;    //图片
    public static final int FILE_JPG = 6;    //jpg
    public static final int FILE_PNG = 7;    //png
    public static final int FILE_MP4 = 8;    //视频
    public static final int FILE_MP3 = 9;    //音频

    /**
     * Kept only in source, so it cannot be seen through reflection at runtime; it declares no
     * members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FILE_TYPE {

    }

    /**
     * A null path throws NullPointerException at the first endsWith. Any path that matches no
     * listed ending, including one with no extension or in upper case, returns PNG; for example,
     * report.xlsx returns PNG. .doc and .docx can never both match one path, so the order of those
     * two checks does not change the result.
     */
    public static String getFileType(String path) {

        if (path.endsWith(".jpg")
                || path.endsWith(".jpeg")
                || path.endsWith(".jpe")) {
            return JPG;

        } else if (path.endsWith(".png")) {
            return PNG;

        } else if (path.endsWith(".pdf")) {
            return PDF;
        } else if (path.endsWith(".doc")) {
            return DOC;
        } else if (path.endsWith(".docx")) {
            return DOCX;
        } else if (path.endsWith(".ppt")) {
            return PPT;
        } else if (path.endsWith(".pptx")) {
            return PPTX;
        } else if (path.endsWith(".mp4"))//audio  video
            return MP4;
        else if (path.endsWith(".mp3"))
            return MP3;
        else if (path.endsWith(".wma"))
            return WMA;
        else if (path.endsWith(".wav"))
            return WAV;
        else if (path.endsWith(".m4a"))
            return M4A;
        else if (path.endsWith(".avi"))
            return AVI;
        else if (path.endsWith(".mov"))
            return MOV;
        else if (path.endsWith(".flv"))
            return FLV;
        else
            return PNG;
    }


    /**
     * Uses the same kind of chain as getFileType but returns a code. The endings mp4, avi, mov and
     * flv give FILE_MP4, and mp3, m4a and wav give FILE_MP3, while .wma has no branch and gives
     * FILE_NONE. For example, lesson.mov gives FILE_MP4 and notes.txt gives FILE_NONE.
     */
    public static int type(String path) {

        if (path.endsWith(".jpg")
                || path.endsWith(".jpeg")
                || path.endsWith(".jpe")) {
            return FILE_JPG;

        } else if (path.endsWith(".png")) {
            return FILE_PNG;

        } else if (path.endsWith(".pdf")) {
            return FILE_PDF;
        } else if (path.endsWith(".doc")) {
            return FILE_DOC;
        } else if (path.endsWith(".docx")) {
            return FILE_DOC;
        } else if (path.endsWith(".ppt")) {
            return FILE_PPT;
        } else if (path.endsWith(".pptx")) {
            return FILE_PPT;
        } else if (path.endsWith(".images"))
            return FILE_IMG;
        else if (path.endsWith(".mp4"))//audio  video
            return FILE_MP4;
        else if (path.endsWith(".avi"))
            return FILE_MP4;
        else if (path.endsWith(".mov"))
            return FILE_MP4;
        else if (path.endsWith(".flv"))
            return FILE_MP4;
        else if (path.endsWith(".mp3"))
            return FILE_MP3;
        else if (path.endsWith(".m4a"))
            return FILE_MP3;
        else if (path.endsWith(".wav"))
            return FILE_MP3;
        else
            return FILE_NONE;
    }
}

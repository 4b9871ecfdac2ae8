/*
 * Flattens one page of a COS bucket listing into ObjectEntity rows, with directories from the
 * common prefixes first and then plain objects. Each key is made relative to the listing prefix.
 */
package com.solnevia.miastudyroom.utils;

import com.tencent.cos.xml.model.tag.ListBucket;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储桶里的一个对象（文件或目录）
 */
public class ObjectEntity {

    /**
     * Holds the key relative to the prefix given to listBucket2ObjectList, or the full key when it
     * did not start with that prefix.
     */
    public String key;
    public long size;
    public boolean isDirectory;

    /**
     * 把一页桶列表转为对象列表；prefix 非空时去掉 key 的这个前缀
     */
    public static List<ObjectEntity> listBucket2ObjectList(ListBucket listBucket, String prefix) {
        List<ObjectEntity> list = new ArrayList<>();
        if (listBucket == null) {
            return list;
        }
        for (ListBucket.CommonPrefixes dir : listBucket.commonPrefixesList) {
            // Directories carry size 0, since only their prefix is known.
            list.add(entity(dir.prefix, 0, true, prefix));
        }
        for (ListBucket.Contents contents : listBucket.contentsList) {
            list.add(entity(contents.key, contents.size, false, prefix));
        }
        return list;
    }

    private static ObjectEntity entity(String key, long size, boolean isDirectory, String prefix) {
        ObjectEntity entity = new ObjectEntity();
        // With prefix "a/", the key "a/b.txt" becomes "b.txt", and a directory equal to the prefix
        // itself becomes an empty key.
        entity.key = prefix != null && key.startsWith(prefix) ? key.substring(prefix.length()) : key;
        entity.size = size;
        entity.isDirectory = isDirectory;
        return entity;
    }
}

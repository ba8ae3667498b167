/*
 * Locates and prepares the app's folders on external storage. The first getInstance() checks
 * whether storage is mounted, records its root path with a trailing slash and creates the qyj
 * directory tree. The path getters build paths under that root, most of them naming a file by an
 * ID plus the MD5 of its source URL, and they return null or "" when storage was not mounted. The
 * availability flag is set only during construction and never rechecked, so the file helpers
 * return defaults or do nothing while it is false.
 */
package com.cn.alvora.qeasydrive.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * SDTool
 * 
 * <h1>SD卡相关管理</h1> 需要读写SD卡权限<br>
 * 使用方法: <br>
 * 1>若要获取文件保存路径，请使用方法getXXXXDir. <br>
 * 2>若要判断某个文件是否存在，请使用方法exists<br>
 * 3>若要获取某个目录中文件的总大小请使用方法getPathSize<br>
 * 4>若要删除一个文件，请使用方法deleteFile<br>
 * 5>若要删除一个目录下的所有文件(不包括子文件夹)，请使用方法deleteDir
 * 
 */
public class SDTool {
    
    /** KB */
    protected final long SIZE_KB = 1024L;
    /** MB */
    protected final long SIZE_MB = 1048576L;
    /** GB */
    protected final long SIZE_GB = 1073741824L;
    /** TB */
    protected final long SIZE_TB = 1099511627776L;
    /** PB */
    protected final long SIZE_PB = 1125899906842624L;
    /** 精度 */
    protected final int SACLE = 2;

    /**
     * Simple class name used as the tag for every LogControl message from this class.
     */
    private final String mModuleName = getClass().getSimpleName();
    /** 定义SDTool工具类静态实体 */
    private static SDTool mSDTool;
    /** sd卡是否可用 */
    private boolean SDCardAvailable = false;
    /** SDCard根目录 */
    private String SDCardRootDir = "";

    private SDTool() {
        initSDTool();
    }

    /**
     * 生成单例对象
     * 
     * @return SDTool
     */
    public static synchronized SDTool getInstance() {
        // Because the method is synchronized, only one constructor runs, so the mount check and
        // directory creation happen once per process.
        if (mSDTool == null) {
            mSDTool = new SDTool();
        }
        return mSDTool;
    }

    /**
     * 获得应用根目录
     * 
     * @return String
     */
    public String getBaseDir() {
        if (SDCardAvailable) {
            return SDCardRootDir + "qyj/";
        } else {
            return null;
        }
    }

    /**
     * 根据商家ID和图片Url地址获得本地存储商家图片的路径
     * 
     * @param MerchantID
     *            商家ID
     * @param urlFileName
     *            图片Url地址
     * @return String
     */
    public String getMerchantDir(Object MerchantID, String urlFileName) {
        if (SDCardAvailable) {
            // Example: MerchantID 12 gives <root>qyj/image/img/12_<md5 of url>, with no extension.
            // The ID is concatenated through its string form, so a null ID yields "null_".
            return SDCardRootDir + "qyj/image/img/" + MerchantID + "_" + getMd5(urlFileName);
        } else {
            return null;
        }
    }

    /**
     * 根据文字解说包url地址md5获得本地midi文字解说的路径
     * 
     * @param urlFileName
     *            文字解说包Url地址
     * @return String
     */
    public String getMidiDir(String urlFileName) {
        if (SDCardAvailable) {
            // The .mid file sits in the same audio folder that getZip returns, named only by the
            // URL's MD5.
            return SDCardRootDir + "qyj/audio/" + getMd5(urlFileName) + ".mid";
        } else {
            return null;
        }
    }

    /**
     * 获取本地文字解说zip存放路径
     * 
     * @return String
     */
    public String getZip() {
        if (SDCardAvailable) {
            return SDCardRootDir + "qyj/audio/";
        } else {
            return null;
        }
    }

    /**
     * 根据优惠券ID和优惠券图片Url地址获得本地存储优惠券图片的路径
     * 
     * @param CouponID
     *            优惠券ID
     * @param urlFileName
     *            图片Url地址
     * @return String
     */
    public String getCouponDir(Object CouponID, String urlFileName) {
        if (SDCardAvailable) {
            return SDCardRootDir + "qyj/image/coupon/" + CouponID + "_" + getMd5(urlFileName);
        } else {
            return null;
        }
    }

    /**
     * 根据广告ID获得本地存储广告图片的路径
     * 
     * @param AdID
     *            广告ID
     * @param urlFileName
     *            图片地址URL
     * @return String
     */
    public String getAdDir(Object AdID, String urlFileName) {
        if (SDCardAvailable) {
            return (SDCardRootDir + "qyj/image/ad/" + AdID + "_" + getMd5(urlFileName));
        } else {
            return null;
        }
    }

    /**
     * 获取首页推荐商家,广告图片缓存
     * 
     * @param urlFileName
     *            网络路径
     * @param recommendId
     *            分类ID
     * @return
     */
    public String getRecommendDir(Object recommendId, String urlFileName) {
        if (SDCardAvailable) {
            // Only qyj/image/ is created at startup, not qyj/image/recommend/, so whoever writes
            // here must create that folder first.
            return (SDCardRootDir + "qyj/image/recommend/" + recommendId + "_" + getMd5(urlFileName));
        } else {
            return null;
        }
    }

    /**
     * @Description 获取HTML模板保存路径
     *
     * @param urlFileName
     * @return
     */
    public String getTemplateHtml(String urlFileName) {
        if (SDCardAvailable) {
            // initSDTool creates only qyj/template/, so the html subfolder must exist before a
            // file is written to this path.
            return SDCardRootDir + "qyj/template/html/" + getMd5(urlFileName) + ".html";
        } else {
            return null;
        }
    }

    /**
     * @Description 获取模板图存储路径
     *
     * @param urlFileName
     * @return
     */
    public String getTemplateImage(String urlFileName) {
        if (SDCardAvailable) {
            return SDCardRootDir + "qyj/template/imge/" + getMd5(urlFileName) + ".jpg";
        } else {
            return null;
        }
    }

    /**
     * 获取SD卡路径,相对于外置SD卡
     * 
     * @param filePath
     *            文件存放的相对于外置SD卡的绝对路径s
     * @return String
     */
    public String getSdFullPath(String filePath) {
        // The availability flag is not checked here; when storage is unmounted the root is "", so
        // filePath is returned unchanged.
        return SDCardRootDir + filePath;
    }

    /**
     * SD卡是否已准备就绪
     * 
     * @return boolean
     */
    public boolean isAvailable() {
        return SDCardAvailable;
    }

    /**
     * 某个文件是否存在
     * 
     * @param filePath
     *            文件路径(绝对地址)
     * @return boolean
     */
    public boolean exists(String filePath) {
        // When storage is unavailable this reports false even if the file is present.
        return SDCardAvailable ? new File(filePath).exists() : false;
    }

    /**
     * 某个文件是否为空
     * 
     * @param filePath
     *            文件路径(绝对地址)
     * @return boolean
     */
    public boolean emptyFile(String filePath) {
        // File.length() returns 0 for a missing file, so a missing file counts as empty, and
        // everything counts as empty when storage is unavailable.
        return SDCardAvailable ? (new File(filePath).length() < 1) : true;
    }

    /**
     * 删除某个文件
     * 
     * @param filePath
     *            文件路径(绝对地址)
     */
    public void deleteFile(String filePath) {
        if (SDCardAvailable) {
            if (!StringUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    // The result of delete() is ignored, so the caller cannot tell whether the
                    // deletion succeeded.
                    file.delete();
                }
            }
        }
    }

    /**
     * 一个目录中删除所有的文件(不包括子文件夹)
     * 
     * @param dirPath
     *            文件夹路径(绝对地址)
     * @return boolean
     */
    public synchronized boolean deleteDir(String dirPath) {
        boolean clearFlag = false;
        if (SDCardAvailable) {
            File file = new File(dirPath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // Only plain files are removed; subfolders and their contents are left in place.
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    }
                }
                // The result is true whenever the directory existed, even if some individual
                // deletions failed.
                clearFlag = true;
            }
        }
        return clearFlag;
    }

    /**
     * 获取一个目录中所有文件的总大小(不包括子文件夹)
     * 
     * @param dirPath
     *            文件夹路径(绝对地址)
     * @return long
     */
    public long getPathSize(String dirPath) {
        long pathSize = 0L;
        if (SDCardAvailable) {
            File file = new File(dirPath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // Example: files of 100 and 200 bytes plus any subfolder give 300, because nested
                // folders are not walked.
                for (File f : files) {
                    if (f.isFile()) {
                        pathSize += f.length();
                    }
                }
            }
        }
        return pathSize;
    }

    /**
     * SD卡读取
     * 
     * @param fileName
     * @return String
     */
    public String readSDFile(String fileName) {
        // The file is decoded as UTF-8 one char at a time. A missing file yields "", and an
        // IOException partway through returns whatever was read up to that point.
        StringBuffer sb = new StringBuffer();
        File file = new File(fileName);
        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(fis, "UTF-8");
            int c;
            while ((c = reader.read()) != -1) {
                sb.append((char) c);
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 将如[78000]Byte -> [76 KB]<br>
     * 保留两位小数值
     * 
     * @param 大小值
     * @return String
     */
    public String sizeFormatString(long size) {
        String sizeFormat = "";
        // Example: 78000 bytes gives 78000 / 1024 = 76 by integer division, so "76 KB"; the KB and
        // MB branches truncate rather than round.
        if (size >= 0 && size < SIZE_KB) {
            sizeFormat = size + " Byte";
        } else if (size >= SIZE_KB && size < SIZE_MB) {
            sizeFormat = (size / SIZE_KB) + " KB";
        } else if (size >= SIZE_MB && size < SIZE_GB) {
            sizeFormat = (size / SIZE_MB) + " MB";
        } else if (size >= SIZE_GB && size < SIZE_TB) {
            // The GB and TB branches divide in BigDecimal to 2 decimals with half-up rounding,
            // e.g. 1610612736 / 1073741824 gives "1.50 GB".
            BigDecimal result1 = new BigDecimal(Double.valueOf(size + "").toString());
            BigDecimal result2 = new BigDecimal(Double.valueOf(SIZE_GB + "").toString());
            String temp = result1.divide(result2, SACLE, BigDecimal.ROUND_HALF_UP).toString();
            sizeFormat = temp + " GB";
        } else {
            // Negative sizes and sizes of a petabyte or more also end up here; 1 PB shows as
            // "1024.00 TB".
            BigDecimal result1 = new BigDecimal(Double.valueOf(size + "").toString());
            BigDecimal result2 = new BigDecimal(Double.valueOf(SIZE_TB + "").toString());
            String temp = result1.divide(result2, SACLE, BigDecimal.ROUND_HALF_UP).toString();
            sizeFormat = temp + " TB";
        }

        return sizeFormat;
    }

    /**
     * SD卡复制文件
     * 
     * @param fromFile
     *            路径
     * @param toFile
     *            路径
     * @return boolean
     */
    public boolean CopySdcardFile(String fromFile, String toFile) {
        try {
            // A FileOutputStream opened this way overwrites any existing toFile.
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            // read() returns -1 at the end of the stream, which stops the loop; each pass writes
            // only the c bytes actually read into the 1 KB buffer.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return true;

        } catch (Exception e) {
            LogControl.e("CopySdcardFile Exception: fromFile=" + fromFile + " toFile=" + toFile + " 复制失败.", mModuleName);
            return false;

        }
    }

    /**
     * 得到URL进行MD5加密后的地址
     * 
     * @param urlName
     *            http地址
     * @return String
     */
    protected String getMd5(String urlName) {
        // The URL is encoded with the platform default charset before hashing, and a null urlName
        // throws NullPointerException here.
        return StringUtils.md5(urlName.getBytes());
    }

    /**
     * 初始化SDTool类
     * 
     * @return void
     */
    private void initSDTool() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The flag is captured once from the mount state at construction, so later mounts or
            // unmounts are not reflected.
            SDCardAvailable = true;
            SDCardRootDir = Environment.getExternalStorageDirectory().getPath() + "/";
            initSDDir(SDCardRootDir + "qyj/");
            initSDDir(SDCardRootDir + "qyj/temp/");
            // 模板HTML、图片存放位置
            initSDDir(SDCardRootDir + "qyj/template/");
            initSDDir(SDCardRootDir + "qyj/audio/");
            initSDDir(SDCardRootDir + "qyj/image/");
            initSDDir(SDCardRootDir + "qyj/image/img/");
            initSDDir(SDCardRootDir + "qyj/image/coupon/");
            initSDDir(SDCardRootDir + "qyj/image/ad/");
            initSDDir(SDCardRootDir + "qyj/user/");
        }
    }

    /**
     * 初始化文件夹
     * 
     * @param dirPath
     *            文件夹路径(绝对地址)
     * @return boolean
     */
    private boolean initSDDir(String dirPath) {
        // Returns true when the path already exists or mkdirs() created it; an existing plain file
        // at that path also counts as success, and initSDTool ignores the result.
        boolean flag = false;
        if (SDCardAvailable) {
            File tempFile = new File(dirPath);
            if (!tempFile.exists()) {
                if (tempFile.mkdirs()) {
                    flag = true;
                    LogControl.v("tempFile=" + dirPath + " mkdir success!", mModuleName);
                }
            } else {
                flag = true;
                LogControl.v("tempFile=" + dirPath + " is exist!", mModuleName);
            }

        }
        return flag;
    }

    /**
     * 获取头像地址
     * 
     * @return String
     */
    public String getTempHeadImage() {
        // Unlike the directory getters this returns "" rather than null when storage is
        // unavailable, and the image sits at the storage root, outside qyj.
        return SDCardAvailable ? SDCardRootDir + "tempHeadImage.png" : "";
    }

    /**
     * 获取保存用户所选城市的文件路径
     * 
     * @return String
     */
    public String getUserCity() {
        // city.txt goes into qyj/user/, one of the folders created at startup.
        return SDCardAvailable ? SDCardRootDir + "qyj/user/" + "city.txt" : "";
    }

}

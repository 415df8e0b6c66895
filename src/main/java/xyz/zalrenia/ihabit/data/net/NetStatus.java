/*
 * Integer status codes used in ApiResponse, with OK meaning success. The nested LeanCloud
 * interface holds a separate code.
 */
package xyz.zalrenia.ihabit.data.net;

public interface NetStatus {

  /** 网络请求成功 */
  int OK = 200;

  /** 重复的值 */
  int DUPLICATE_VALUE = 137;

  /** 一般网络错误码*/
  int COMMON_ERROR = 900;

  /** 用户没有登录 */
  int USER_NOT_LOGIN = 901;

  /** 文件上传时文件未找到 */
  int FILE_NOT_FOUND = 902;


  interface LeanCloud {

    int INTERNAL_SERVER_ERROR = 1;

  }
}

/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the init callback createEvaluator takes (the app passes none). */
package com.iflytek.cloud;

public interface InitListener {
}

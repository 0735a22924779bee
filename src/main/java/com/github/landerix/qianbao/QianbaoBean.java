package com.github.landerix.qianbao;

/**
 * Gson model of the wallet-balance answer. No caller in the app reads its fields.
 */
public class QianbaoBean {
}

package app.realname2;

/**
 * login_init 配置，分发版（模式 1）。The keys are those of CertifyResult; nothing differs yet.
 */
public class ChargeConfigB extends CertifyResult {
}

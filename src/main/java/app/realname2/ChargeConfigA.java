package app.realname2;

/**
 * login_init 配置，单机版（模式 0）。The keys are those of CertifyResult; nothing differs yet.
 */
public class ChargeConfigA extends CertifyResult {
}

package com.zp.open.pub;

import com.zp.open.api.pub.util.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 
 * @ClassName   com.zp.open.pub.LogAspect
 * @Description 打印日志
 *
 */
@Aspect
public class LogAspect {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * These thread-local fields carry values from the before and around advice to the after advice,
	 * which logs them on the same thread.
	 */
	private final ThreadLocal<String> requestPath = new ThreadLocal<String>(); // 请求的url
	private final ThreadLocal<Map<?, ?>> inputParamMap = new ThreadLocal<Map<?, ?>>(); // 传入服务的参数
	private final ThreadLocal<Map<String, Object>> outputParamMap = new ThreadLocal<Map<String, Object>>(); // 服务执行完后的结果
	private final ThreadLocal<Long> startTimeMillis = new ThreadLocal<Long>(); // 开始时间
	private final ThreadLocal<Long> endTimeMillis = new ThreadLocal<Long>(); // 结束时间
	
	
	
	/**
	 * Matches every method in any controller package one level under com.zp.open, plus its
	 * subpackages.
	 */
	@Before("execution(* com.zp.open.*.controller..*.*(..))")
	public void doBeforeInServiceLayer(JoinPoint joinPoint) {
		startTimeMillis.set(System.currentTimeMillis()); // 记录方法开始执行的时间
	}

	@After("execution(* com.zp.open.*.controller..*.*(..))")
	public void doAfterInServiceLayer(JoinPoint joinPoint) {
		endTimeMillis.set(System.currentTimeMillis()); // 记录方法执行完成的时间
		// 调用log方法，打印log
		this.printOptLog();
	}

	@Around("execution(* com.zp.open.*.controller..*.*(..))")
	public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
		// 接收到请求，记录请求内容
		// Outside a servlet request, sra is null and sra.getRequest() throws NullPointerException.
		ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = sra.getRequest();
		// 记录下请求内容
		inputParamMap.set(request.getParameterMap());
		requestPath.set(request.getRequestURI());
		outputParamMap.set(new HashMap<String, Object>());
		// Exceptions from the controller propagate unchanged, and "result" is then never recorded.
		Object result = pjp.proceed();
		outputParamMap.get().put("result", result);
		return result;
	}
	
	
	private void printOptLog() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The Long is read as epoch milliseconds in the default time zone. A start
		// of 1000 and an end of 1250 log "cost：250ms".
		String optTime = sdf.format(startTimeMillis.get());

		logger.info(new StringBuilder().append("receive request,")
				.append("the url：").append(this.requestPath.get()).append("; ")
				.append("opt_time：").append(optTime).append(" ")
				.append("cost：")
				.append(endTimeMillis.get() - startTimeMillis.get()).append("ms ;")
				.append(" param：").append(JsonUtil.pojo2json(inputParamMap.get()))
				.append(";").toString());
	}

}

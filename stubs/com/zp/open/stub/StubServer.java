package com.zp.open.stub;

import com.zp.open.pub.LogAspect;
import com.zp.open.stub.controller.OpenApiController;

import java.io.IOException;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Stand-in for the open platform's server: a Spring MVC application on embedded Tomcat, bound to
 * 127.0.0.1, whose controller calls LogAspect logs.
 */
@Configuration
@EnableWebMvc
@EnableAspectJAutoProxy
public class StubServer {

	@Bean
	public LogAspect logAspect() {
		return new LogAspect();
	}

	@Bean
	public OpenApiController openApiController() throws IOException {
		return new OpenApiController();
	}

	/**
	 * Starts the server; port 0 takes a free one, which getConnector().getLocalPort() gives.
	 */
	public static Tomcat start(int port) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("zp-stub").toString());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		Context context = tomcat.addContext("", null);
		context.setParentClassLoader(StubServer.class.getClassLoader());
		AnnotationConfigWebApplicationContext spring = new AnnotationConfigWebApplicationContext();
		spring.register(StubServer.class);
		Tomcat.addServlet(context, "dispatcher", new DispatcherServlet(spring)).setLoadOnStartup(1);
		context.addServletMappingDecoded("/", "dispatcher");
		tomcat.start();
		return tomcat;
	}

	public static void main(String[] args) throws Exception {
		Tomcat tomcat = start(Integer.parseInt(args[0]));
		System.out.println("open platform stand-in on http://127.0.0.1:" + tomcat.getConnector().getLocalPort());
		tomcat.getServer().await();
	}

}
